/*
 * Lists the countersign privilege modes all, direct, allowAddSign and oneTicket, each a key with a
 * Chinese label. Jackson emits each as an object of key and value.
 */
package com.lc.ibps.bpmn.api.constant;

import com.fasterxml.jackson.annotation.JsonFormat;

/**
 * 
 * <pre> 
 * 描述：会签特权处理模式
 *  </pre>
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum PrivilegeMode {
	ALL("all", "全部"),
	DIRECT("direct", "直接处理"),
	ALLOW_ADD_SIGN("allowAddSign", "允许补签"),
	ONE_TICKET("oneTicket", "一票制");

	private final String key;
	private final String value;

	PrivilegeMode(String key, String value) {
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
