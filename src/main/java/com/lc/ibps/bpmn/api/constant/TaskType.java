/*
 * Lists the task kinds normal, sign, trans and agent, each a key plus a Chinese label. Jackson
 * emits each constant as an object, not as its name.
 */
package com.lc.ibps.bpmn.api.constant;

import com.fasterxml.jackson.annotation.JsonFormat;

/**
 * 
 * <pre> 
 * 描述：任务类型
 *  </pre>
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum TaskType {
	NORMAL("normal", "普通任务"),
	SIGN("sign", "会签任务"),
	TRANS("trans", "转办任务"),
	AGENT("agent", "代理任务");

	private final String key;
	private final String value;

	TaskType(String key, String value) {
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
