/*
 * Read-only description of the form that a process or an instance uses.
 */
package com.lc.ibps.bpmn.api.model.form;

/**
 * 流程（实例）所用的表单
 */
public interface IFormModel {

	FormCategory getType();

	/** 表单 key（在线表单）或地址 */
	String getKey();

	String getName();
}
