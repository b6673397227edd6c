/*
 * Enumerates the form kinds, each with a key and a display label; Jackson writes the key as the
 * JSON value and reads it back through fromKey.
 */
package com.lc.ibps.bpmn.api.model.form;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * 表单类型；JSON 中是 key
 */
public enum FormCategory {
	INNER("inner", "在线表单"),
	URL_LOAD("urlLoad", "URL表单"),
	FRAME("frame", "URL表单（iframe）");

	private final String key;
	private final String value;

	FormCategory(String key, String value) {
		this.key = key;
		this.value = value;
	}

	@JsonValue
	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	/** 按 key 取常量，找不到时返回 null */
	@JsonCreator
	public static FormCategory fromKey(String key) {
		for (FormCategory item : values()) {
			if (item.key.equals(key)) {
				return item;
			}
		}
		// An unknown or null key reaches this point, because item.key.equals(null) is false.
		return null;
	}
}
