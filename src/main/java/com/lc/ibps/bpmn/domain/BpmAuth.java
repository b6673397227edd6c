package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.entity.BpmAuthPo;

/**
 * 流程分管授权领域对象
 */
public class BpmAuth extends AbstractDomain<BpmAuthPo> {
}
