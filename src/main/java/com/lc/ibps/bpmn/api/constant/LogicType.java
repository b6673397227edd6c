/*
 * Lists the logic operators and, or and exclude, each with a key and a Chinese label. The object
 * shape makes Jackson emit key and value fields.
 */
package com.lc.ibps.bpmn.api.constant;

import com.fasterxml.jackson.annotation.JsonFormat;

/**
 * 
 * <pre> 
 * 描述：逻辑计算类型
 *  </pre>
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum LogicType {
	AND("and", "与（交集）"),
	OR("or", "或（合集）"),
	EXCLUDE("exclude", "排除");

	private final String key;
	private final String value;

	LogicType(String key, String value) {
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
