package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.entity.BpmGuidePo;

/**
 * 流程指南领域对象
 */
public class BpmGuide extends AbstractDomain<BpmGuidePo> {
}
