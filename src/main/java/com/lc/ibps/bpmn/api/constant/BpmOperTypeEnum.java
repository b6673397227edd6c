/*
 * Enumerates process operations, each with a key, a Chinese label and a runtime flag. Jackson
 * writes each constant as an object built from its getters, and listRuntime filters on the flag.
 */
package com.lc.ibps.bpmn.api.constant;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * <pre> 
 * 描述：流程操作类型（runtime 为真的是流程实例运行时的操作）
 *  </pre>
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum BpmOperTypeEnum {
	START("start", "启动流程", true),
	AGREE("agree", "同意", true),
	OPPOSE("oppose", "反对", true),
	ABANDON("abandon", "弃权", true),
	REJECT("reject", "驳回", true),
	RECOVER("recover", "撤回", true),
	TRANS("trans", "转办", true),
	SUSPEND("suspend", "挂起", true),
	ACTIVATE("activate", "恢复", true),
	END("end", "终止", true),
	FLOW_HISTORY("flowHistory", "查看审批历史", true),
	SAVE_DEF("saveDef", "保存流程定义", false),
	DEPLOY_DEF("deployDef", "发布流程定义", false);

	private final String key;
	private final String value;
	/**
	 * This field has no getter, so it is read only inside the enum, by listRuntime.
	 */
	private final boolean runtime;

	BpmOperTypeEnum(String key, String value, boolean runtime) {
		this.key = key;
		this.value = value;
		this.runtime = runtime;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	/**
	 * 流程实例运行时的操作类型（按声明顺序）。
	 */
	public static List<BpmOperTypeEnum> listRuntime() {
		// Builds a new list on each call. With the current constants it holds the eleven from
		// START to FLOW_HISTORY and leaves out SAVE_DEF and DEPLOY_DEF.
		List<BpmOperTypeEnum> list = new ArrayList<BpmOperTypeEnum>();
		for (BpmOperTypeEnum item : values()) {
			if (item.runtime) {
				list.add(item);
			}
		}
		return list;
	}
}
