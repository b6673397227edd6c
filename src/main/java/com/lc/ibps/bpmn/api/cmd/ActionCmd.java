/*
 * Exposes a process action for reading only. The one BpmnContextUtil builds may carry an empty
 * action name.
 */
package com.lc.ibps.bpmn.api.cmd;

import java.util.Map;

/**
 * 流程动作命令（发起、完成任务）：实例、业务数据、动作名与随动作传递的变量
 */
public interface ActionCmd {

	String getInstId();

	String getBusData();

	/** 动作名（ActionType 的 key） */
	String getActionName();

	/** 流程变量 */
	Map<String, Object> getVariables();

	/** 随动作传递（不进引擎）的变量 */
	Object getTransitVars(String key);
}
