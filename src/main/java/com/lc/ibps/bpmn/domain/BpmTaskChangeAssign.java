package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangeAssignPo;

/**
 * 任务变更候选人领域对象
 */
public class BpmTaskChangeAssign extends AbstractDomain<BpmTaskChangeAssignPo> {
}
