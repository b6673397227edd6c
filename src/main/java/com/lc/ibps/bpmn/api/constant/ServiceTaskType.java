/*
 * Lists the service task kinds script, webService and message, each a key and a Chinese label.
 * Jackson writes them as objects rather than names.
 */
package com.lc.ibps.bpmn.api.constant;

import com.fasterxml.jackson.annotation.JsonFormat;

/**
 * 
 * <pre> 
 * 描述：服务任务类型
 *  </pre>
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum ServiceTaskType {
	SCRIPT("script", "脚本"),
	WEBSERVICE("webService", "Web服务"),
	MESSAGE("message", "消息");

	private final String key;
	private final String value;

	ServiceTaskType(String key, String value) {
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
