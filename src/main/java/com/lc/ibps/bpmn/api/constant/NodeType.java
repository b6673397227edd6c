/*
 * Lists the BPMN node kinds, each a key and a Chinese label that Jackson writes as an object. get
 * turns a key back into its constant.
 */
package com.lc.ibps.bpmn.api.constant;

import com.fasterxml.jackson.annotation.JsonFormat;

/**
 * 
 * <pre> 
 * 描述：节点类型
 *  </pre>
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum NodeType {
	START("start", "开始节点"),
	END("end", "结束节点"),
	USERTASK("userTask", "用户任务"),
	SIGNTASK("signTask", "会签任务"),
	SCRIPTTASK("scriptTask", "脚本任务"),
	SERVICETASK("serviceTask", "服务任务"),
	EXCLUSIVEGATEWAY("exclusiveGateway", "排他网关"),
	INCLUSIVEGATEWAY("inclusiveGateway", "包含网关"),
	PARALLELGATEWAY("parallelGateway", "并行网关"),
	SUBPROCESS("subProcess", "内嵌子流程"),
	CALLACTIVITY("callActivity", "外部子流程");

	private final String key;
	private final String value;

	NodeType(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	/**
	 * 按 key 取常量，找不到时返回 null。
	 */
	public static NodeType get(String key) {
		// Matches key linearly and case-sensitively. For example, "userTask" yields USERTASK, but
		// "usertask" or null fall through to null, so callers must check the result.
		for (NodeType item : values()) {
			if (item.key.equals(key)) {
				return item;
			}
		}
		return null;
	}
}
