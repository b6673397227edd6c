/*
 * Records one vote cast on a task: which instance and task it belongs to, who voted, the result
 * and when, as plain fields with accessors.
 */
package com.lc.ibps.bpmn.persistence.entity;

import java.util.Date;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 会签投票（表 见 schema.sql）
 */
public class BpmTaskSignPo extends AbstractPo {

	protected String instId;
	protected String taskId;
	/**
	 * The batch is held as text rather than a number.
	 */
	protected String batch;
	protected String executor;
	protected String signResult;
	/**
	 * The getter hands out the stored Date itself, not a copy.
	 */
	protected Date voteTime;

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

	public String getBatch() {
		return batch;
	}

	public void setBatch(String batch) {
		this.batch = batch;
	}

	public String getExecutor() {
		return executor;
	}

	public void setExecutor(String executor) {
		this.executor = executor;
	}

	public String getSignResult() {
		return signResult;
	}

	public void setSignResult(String signResult) {
		this.signResult = signResult;
	}

	public Date getVoteTime() {
		return voteTime;
	}

	public void setVoteTime(Date voteTime) {
		this.voteTime = voteTime;
	}
}
