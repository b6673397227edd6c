/*
 * Plain holder with no checks; all fields are strings, and data holds the form data as unparsed
 * text.
 */
package com.lc.ibps.bpmn.vo;

/**
 * 发起前选择路径、执行人的请求：流程定义（或任务及其按钮，取其触发流程）与表单数据
 */
public class PreStartVo {

	private String defId;
	private String taskId;
	private String actionName;
	private String actionAlias;
	private String data;

	public String getDefId() {
		return defId;
	}

	public void setDefId(String defId) {
		this.defId = defId;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getActionName() {
		return actionName;
	}

	public void setActionName(String actionName) {
		this.actionName = actionName;
	}

	public String getActionAlias() {
		return actionAlias;
	}

	public void setActionAlias(String actionAlias) {
		this.actionAlias = actionAlias;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
