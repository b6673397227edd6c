package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.entity.BpmTrigerParamPo;

/**
 * 触发参数领域对象
 */
public class BpmTrigerParam extends AbstractDomain<BpmTrigerParamPo> {
}
