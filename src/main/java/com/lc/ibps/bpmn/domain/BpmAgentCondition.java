package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentConditionPo;

/**
 * 流程代理条件领域对象
 */
public class BpmAgentCondition extends AbstractDomain<BpmAgentConditionPo> {
}
