/*
 * Lists how countersign votes are counted, amount or percent, each a key and a Chinese label.
 * Jackson emits each as an object.
 */
package com.lc.ibps.bpmn.api.constant;

import com.fasterxml.jackson.annotation.JsonFormat;

/**
 * 
 * <pre> 
 * 描述：会签投票类型
 *  </pre>
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum VoteType {
	AMOUNT("amount", "票数"),
	PERCENT("percent", "百分比");

	private final String key;
	private final String value;

	VoteType(String key, String value) {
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
