package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangeAssignPo;

/**
 * 任务转办代理人领域对象
 */
public class BpmTaskChangeAssign extends AbstractDomain<BpmTaskChangeAssignPo> {
}
