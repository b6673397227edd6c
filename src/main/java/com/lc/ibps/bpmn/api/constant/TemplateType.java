/*
 * Lists the message template categories for task creation, rejection, transfer, reminders, copies
 * and process end. Each has a camel-case key and a Chinese label, and Jackson writes it as an
 * object.
 */
package com.lc.ibps.bpmn.api.constant;

import com.fasterxml.jackson.annotation.JsonFormat;

/**
 * 
 * <pre> 
 * 描述：流程消息模版分类
 *  </pre>
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum TemplateType {
	TASK_CREATE("taskCreate", "任务创建通知"),
	TASK_BACK("taskBack", "任务驳回通知"),
	TASK_TRANS("taskTrans", "任务转办通知"),
	REMINDER("reminder", "催办通知"),
	COPY_TO("copyTo", "抄送通知"),
	PROC_END("procEnd", "流程结束通知");

	private final String key;
	private final String value;

	TemplateType(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
