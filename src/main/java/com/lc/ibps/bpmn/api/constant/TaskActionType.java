/*
 * Lists the task lifecycle actions create, assignment, complete and delete, each with a key and a
 * Chinese label. Jackson serializes them as objects with key and value.
 */
package com.lc.ibps.bpmn.api.constant;

import com.fasterxml.jackson.annotation.JsonFormat;

/**
 * 
 * <pre> 
 * 描述：流程任务动作
 *  </pre>
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum TaskActionType {
	CREATE("create", "任务创建"),
	ASSIGNMENT("assignment", "任务分配"),
	COMPLETE("complete", "任务完成"),
	DELETE("delete", "任务删除");

	private final String key;
	private final String value;

	TaskActionType(String key, String value) {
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
