/*
 * Lists the script hooks start, end, create and complete, each a key with a Chinese label. Jackson
 * serializes every constant as an object with key and value.
 */
package com.lc.ibps.bpmn.api.constant;

import com.fasterxml.jackson.annotation.JsonFormat;

/**
 * 
 * <pre> 
 * 描述：服务脚本类型
 *  </pre>
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum ScriptType {
	START("start", "开始脚本"),
	END("end", "结束脚本"),
	CREATE("create", "任务创建脚本"),
	COMPLETE("complete", "任务完成脚本");

	private final String key;
	private final String value;

	ScriptType(String key, String value) {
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
