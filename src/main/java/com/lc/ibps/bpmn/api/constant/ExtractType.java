/*
 * Lists the two extraction choices, noExtract and extract, each as a key plus a Chinese label.
 * Jackson serializes each as an object instead of a name.
 */
package com.lc.ibps.bpmn.api.constant;

import com.fasterxml.jackson.annotation.JsonFormat;

/**
 * 
 * <pre> 
 * 描述：人员抽取类型
 *  </pre>
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum ExtractType {
	NO_EXTRACT("noExtract", "不抽取"),
	EXTRACT("extract", "抽取");

	private final String key;
	private final String value;

	ExtractType(String key, String value) {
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
