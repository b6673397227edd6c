/*
 * Carries the query inputs for approval history as a plain bean, not a persistent entity, with
 * each field null when not given.
 */
package com.lc.ibps.bpmn.persistence.model;

/**
 * 审批历史的查询：按实例、任务或流程 key 加业务主键
 */
public class FlowHistoryVo {

	private String instId;
	private String taskId;
	/**
	 * The fields are stored independently; nothing here checks that a usable combination is set.
	 */
	private String defKey;
	private String bizKey;

	public String getInstId() {
		return instId;
	}

	public void setInstId(String instId) {
		this.instId = instId;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getDefKey() {
		return defKey;
	}

	public void setDefKey(String defKey) {
		this.defKey = defKey;
	}

	public String getBizKey() {
		return bizKey;
	}

	public void setBizKey(String bizKey) {
		this.bizKey = bizKey;
	}
}
