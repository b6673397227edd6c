/*
 * Bean carrying one executor's pending-task row; unlike EndStatVO it does not extend
 * RunningStatVO, and every field is null until its setter runs.
 */
package com.lc.ibps.bpmn.model.statistics;

/**
 * 待办统计：一个执行人的待办数
 */
public class PandingStatVO {

	protected String executorId;
	protected String executorName;
	protected String orgName;
	/**
	 * Boxed Long, so a missing count reads as null rather than 0.
	 */
	protected Long pendingCount;

	public String getExecutorId() {
		return executorId;
	}

	public void setExecutorId(String executorId) {
		this.executorId = executorId;
	}

	public String getExecutorName() {
		return executorName;
	}

	public void setExecutorName(String executorName) {
		this.executorName = executorName;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public Long getPendingCount() {
		return pendingCount;
	}

	public void setPendingCount(Long pendingCount) {
		this.pendingCount = pendingCount;
	}
}
