package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskSignPo;

/**
 * 会签投票领域对象
 */
public class BpmTaskSign extends AbstractDomain<BpmTaskSignPo> {
}
