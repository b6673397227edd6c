/*
 * Read-only description of a form attached to a process or a node.
 */
package com.lc.ibps.bpmn.api.model.node;

import com.lc.ibps.bpmn.api.model.form.FormCategory;

/**
 * 流程或节点的表单
 */
public interface IExtForm {

	FormCategory getType();

	/** 表单 key（在线表单）或地址 */
	String getKey();

	String getName();
}
