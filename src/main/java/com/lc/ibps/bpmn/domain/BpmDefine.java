package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;

/**
 * 流程定义领域对象
 */
public class BpmDefine extends AbstractDomain<BpmDefinePo> {
}
