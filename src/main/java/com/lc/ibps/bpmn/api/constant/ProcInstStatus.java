/*
 * Lists the instance statuses draft, running, suspend, end and manualEnd, each a key with a
 * Chinese label. The constants carry a STATUS_ prefix but their keys do not, and Jackson writes
 * them as objects.
 */
package com.lc.ibps.bpmn.api.constant;

import com.fasterxml.jackson.annotation.JsonFormat;

/**
 * 
 * <pre> 
 * 描述：流程实例状态
 *  </pre>
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum ProcInstStatus {
	STATUS_DRAFT("draft", "草稿"),
	STATUS_RUNNING("running", "运行中"),
	STATUS_SUSPEND("suspend", "挂起"),
	STATUS_END("end", "结束"),
	STATUS_MANUAL_END("manualEnd", "人工终止");

	private final String key;
	private final String value;

	ProcInstStatus(String key, String value) {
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
