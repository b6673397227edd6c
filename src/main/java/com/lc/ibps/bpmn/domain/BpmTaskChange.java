package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangePo;

/**
 * 任务转办领域对象
 */
public class BpmTaskChange extends AbstractDomain<BpmTaskChangePo> {
}
