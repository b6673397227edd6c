package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.entity.BpmAuthDefPo;

/**
 * 流程分管授权定义领域对象
 */
public class BpmAuthDef extends AbstractDomain<BpmAuthDefPo> {
}
