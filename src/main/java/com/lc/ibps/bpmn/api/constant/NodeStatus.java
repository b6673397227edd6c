/*
 * Lists a node's approval statuses, each a key and a Chinese label that Jackson serializes as an
 * object. fromKey maps a stored key back to its constant.
 */
package com.lc.ibps.bpmn.api.constant;

import com.fasterxml.jackson.annotation.JsonFormat;

/**
 * 
 * <pre> 
 * 描述：节点状态（审批状态）
 *  </pre>
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum NodeStatus {
	START("start", "发起"),
	PENDING("pending", "待审批"),
	SKIP("skip", "跳过"),
	AGREE("agree", "同意"),
	OPPOSE("oppose", "反对"),
	ABANDON("abandon", "弃权"),
	REJECT("reject", "驳回"),
	REJECT_TO_START("rejectToStart", "驳回到发起人"),
	RECOVER("recover", "撤回"),
	TRANS("trans", "转办"),
	AGENT("agent", "代理"),
	SIGN_PASS("signPass", "会签通过"),
	SIGN_NO_PASS("signNoPass", "会签不通过"),
	END("end", "结束"),
	MANUAL_END("manualEnd", "人工终止");

	private final String key;
	private final String value;

	NodeStatus(String key, String value) {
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
	public static NodeStatus fromKey(String key) {
		// Scans values() in declaration order with case-sensitive equals. For example, "signPass"
		// gives SIGN_PASS, while "SignPass", an unknown key or null all reach the final null,
		// because item.key is never null.
		for (NodeStatus item : values()) {
			if (item.key.equals(key)) {
				return item;
			}
		}
		return null;
	}
}
