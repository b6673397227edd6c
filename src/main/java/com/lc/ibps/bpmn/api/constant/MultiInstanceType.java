/*
 * Lists the multi-instance modes no, sequential and parallel, each a key and a Chinese label.
 * Jackson emits each constant as an object with key and value.
 */
package com.lc.ibps.bpmn.api.constant;

import com.fasterxml.jackson.annotation.JsonFormat;

/**
 * 
 * <pre> 
 * 描述：流程多实例类型
 *  </pre>
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum MultiInstanceType {
	NO("no", "非多实例"),
	SEQUENTIAL("sequential", "串行"),
	PARALLEL("parallel", "并行");

	private final String key;
	private final String value;

	MultiInstanceType(String key, String value) {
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
