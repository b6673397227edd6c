/*
 * Mutable bean for one person allowed to approve: type, id and name. It can be built in one step
 * with the three-argument constructor, or built empty and filled through setters.
 */
package com.lc.ibps.bpmn.api.model.vo;

/**
 * 有资格审批的人员：类型、ID 与名称
 */
public class QualifiedExecutor {

	private String type;
	private String executId;
	private String executor;

	public QualifiedExecutor() {
	}

	public QualifiedExecutor(String type, String executId, String executor) {
		this.type = type;
		this.executId = executId;
		this.executor = executor;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getExecutId() {
		return executId;
	}

	public void setExecutId(String executId) {
		this.executId = executId;
	}

	public String getExecutor() {
		return executor;
	}

	public void setExecutor(String executor) {
		this.executor = executor;
	}
}
