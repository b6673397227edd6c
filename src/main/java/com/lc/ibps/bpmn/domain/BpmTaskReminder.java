package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskReminderPo;

/**
 * 任务催办设置领域对象
 */
public class BpmTaskReminder extends AbstractDomain<BpmTaskReminderPo> {
}
