/*
 * Persistent row tying one executor of a given type to a task, carrying both taskId and
 * procInstId. type and executor are plain Strings; this class does not decide how type changes the
 * meaning of executor, and the setters store values as given.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 任务候选人（表 见 schema.sql）
 */
public class BpmTaskAssignPo extends AbstractPo {

	protected String taskId;
	protected String procInstId;
	protected String type;
	protected String executor;

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getProcInstId() {
		return procInstId;
	}

	public void setProcInstId(String procInstId) {
		this.procInstId = procInstId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getExecutor() {
		return executor;
	}

	public void setExecutor(String executor) {
		this.executor = executor;
	}
}
