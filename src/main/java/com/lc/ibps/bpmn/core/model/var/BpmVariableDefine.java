/*
 * Holds one process variable's key, name, data type and default text, and offers a static
 * converter that turns text into a typed value by data type.
 */
package com.lc.ibps.bpmn.core.model.var;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import com.lc.ibps.bpmn.api.model.define.IBpmVariableDefine;

/**
 * 流程变量定义（设置 JSON 的 variables）
 */
public class BpmVariableDefine implements IBpmVariableDefine {

	private String key;
	private String name;
	private String dataType;
	private String defaultVal;

	/** 按数据类型转换文本：number 为 Double（含小数点）或 Long，date 为日期（yyyy-MM-dd[ HH:mm:ss]），其他原样 */
	public static Object getValue(String dataType, String text) {
		if ("number".equals(dataType)) {
			// A dot picks Double, otherwise Long: "12.5" gives a Double of 12.5 and "12" gives a
			// Long of 12; non-numeric text throws NumberFormatException.
			return text.contains(".") ? (Object) Double.valueOf(text) : (Object) Long.valueOf(text);
		}
		if ("date".equals(dataType)) {
			try {
				// The pattern is chosen by length: text of exactly 10 characters is read as a date
				// only, and longer text as date and time; a new formatter per call means no
				// formatter state is shared between threads.
				return new SimpleDateFormat(text.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd").parse(text);
			} catch (ParseException e) {
				// Parse failures are rethrown unchecked, keeping the original exception as the
				// cause.
				throw new IllegalArgumentException(e.getMessage(), e);
			}
		}
		return text;
	}

	@Override
	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	@Override
	public String getDefaultVal() {
		return defaultVal;
	}

	public void setDefaultVal(String defaultVal) {
		this.defaultVal = defaultVal;
	}
}
