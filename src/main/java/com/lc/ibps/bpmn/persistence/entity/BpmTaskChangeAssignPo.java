/*
 * Persistent row naming one executor of a task change; BpmTaskChangePo carries a list of these
 * rows. executorName is a stored column here, not transient, so it keeps whatever name was
 * written.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 任务变更候选人（表 见 schema.sql）
 */
public class BpmTaskChangeAssignPo extends AbstractPo {

	protected String taskChangeId;
	protected String executor;
	protected String executorName;

	public String getTaskChangeId() {
		return taskChangeId;
	}

	public void setTaskChangeId(String taskChangeId) {
		this.taskChangeId = taskChangeId;
	}

	public String getExecutor() {
		return executor;
	}

	public void setExecutor(String executor) {
		this.executor = executor;
	}

	public String getExecutorName() {
		return executorName;
	}

	public void setExecutorName(String executorName) {
		this.executorName = executorName;
	}
}
