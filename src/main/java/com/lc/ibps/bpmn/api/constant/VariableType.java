/*
 * Lists the variables a message template can use: subject, taskName, cause, sender, receiver and
 * baseUrl. Each is a key with a Chinese label, and Jackson serializes it as an object.
 */
package com.lc.ibps.bpmn.api.constant;

import com.fasterxml.jackson.annotation.JsonFormat;

/**
 * 
 * <pre> 
 * 描述：流程消息模版变量
 *  </pre>
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum VariableType {
	SUBJECT("subject", "流程标题"),
	TASK_NAME("taskName", "任务名称"),
	CAUSE("cause", "原因"),
	SENDER("sender", "发送人"),
	RECEIVER("receiver", "接收人"),
	BASE_URL("baseUrl", "访问地址");

	private final String key;
	private final String value;

	VariableType(String key, String value) {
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
