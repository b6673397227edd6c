package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskAssignPo;

/**
 * 任务候选人领域对象
 */
public class BpmTaskAssign extends AbstractDomain<BpmTaskAssignPo> {
}
