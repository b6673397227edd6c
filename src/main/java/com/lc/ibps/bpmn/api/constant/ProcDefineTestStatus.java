/*
 * Lists a definition's test status, test or run, each a key with a Chinese label. Jackson writes
 * each constant as an object.
 */
package com.lc.ibps.bpmn.api.constant;

import com.fasterxml.jackson.annotation.JsonFormat;

/**
 * 
 * <pre> 
 * 描述：流程定义测试状态
 *  </pre>
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum ProcDefineTestStatus {
	TEST("test", "测试"),
	RUN("run", "正式");

	private final String key;
	private final String value;

	ProcDefineTestStatus(String key, String value) {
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
