package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.entity.BpmApprovePo;

/**
 * 审批记录领域对象
 */
public class BpmApprove extends AbstractDomain<BpmApprovePo> {
}
