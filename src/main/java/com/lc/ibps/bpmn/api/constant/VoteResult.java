/*
 * Lists the countersign vote results agree, oppose and abandon, each a key and a Chinese label.
 * Jackson writes each constant as an object of key and value.
 */
package com.lc.ibps.bpmn.api.constant;

import com.fasterxml.jackson.annotation.JsonFormat;

/**
 * 
 * <pre> 
 * 描述：会签投票结果
 *  </pre>
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum VoteResult {
	AGREE("agree", "同意"),
	OPPOSE("oppose", "反对"),
	ABANDON("abandon", "弃权");

	private final String key;
	private final String value;

	VoteResult(String key, String value) {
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
