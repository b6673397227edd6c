/*
 * Lists the two countersign decisions, agree and refuse, each with a key and a Chinese label.
 * Jackson writes each constant as an object of key and value.
 */
package com.lc.ibps.bpmn.api.constant;

import com.fasterxml.jackson.annotation.JsonFormat;

/**
 * 
 * <pre> 
 * 描述：会签决策类型
 *  </pre>
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum DecideType {
	AGREE("agree", "通过"),
	REFUSE("refuse", "拒绝");

	private final String key;
	private final String value;

	DecideType(String key, String value) {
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
