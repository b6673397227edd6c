/*
 * Lists what follows once a countersign end condition is met, complete or wait, each as a key and
 * a label. Jackson writes each as an object.
 */
package com.lc.ibps.bpmn.api.constant;

import com.fasterxml.jackson.annotation.JsonFormat;

/**
 * 
 * <pre> 
 * 描述：会签满足会签结束条件后，后续处理类型
 *  </pre>
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum FollowMode {
	COMPLETE("complete", "直接结束"),
	WAIT("wait", "等待所有人投票");

	private final String key;
	private final String value;

	FollowMode(String key, String value) {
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
