/*
 * Enumerates the handling actions, each pairing a camel-case key with a Chinese label. This enum
 * has no @JsonFormat, so Jackson writes these constants by name, unlike the object-shaped enums
 * beside it.
 */
package com.lc.ibps.bpmn.api.constant;

/**
 * 
 * <pre> 
 * 描述：任务处理动作（按钮动作，触发流程按它配置）
 *  </pre>
 */
public enum ActionType {
	START("start", "启动"),
	AGREE("agree", "同意"),
	OPPOSE("oppose", "反对"),
	ABANDON("abandon", "弃权"),
	REJECT("reject", "驳回"),
	REJECT_TO_START("rejectToStart", "驳回到发起人"),
	END("end", "终止"),
	CUSTOM("custom", "自定义");

	private final String key;
	private final String value;

	ActionType(String key, String value) {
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
