package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.entity.BpmOperLogPo;

/**
 * 流程操作日志领域对象
 */
public class BpmOperLog extends AbstractDomain<BpmOperLogPo> {
}
