package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.entity.BpmOperNotifyRecerPo;

/**
 * 流程通知接收人领域对象
 */
public class BpmOperNotifyRecer extends AbstractDomain<BpmOperNotifyRecerPo> {
}
