package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentDefPo;

/**
 * 流程代理定义领域对象
 */
public class BpmAgentDef extends AbstractDomain<BpmAgentDefPo> {
}
