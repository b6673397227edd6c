/*
 * Describes one declared process variable by key, display name, data type and default value.
 */
package com.lc.ibps.bpmn.api.model.define;

/**
 * 流程变量定义
 */
public interface IBpmVariableDefine {

	String getKey();

	String getName();

	/** string、number、date */
	String getDataType();

	String getDefaultVal();
}
