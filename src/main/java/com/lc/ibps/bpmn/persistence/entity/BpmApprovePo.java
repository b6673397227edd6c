/*
 * Persistent approval record for one task step, exposed to the engine through IBpmTaskApproval.
 * The columns tie it to a process instance and a task by id, key and name. They also store the
 * auditor, the qualfieds text, status, opinion, batch, an interpose value and the creation and
 * completion times. The transient fields carry display data and a list of QualifiedExecutor
 * objects; Java serialization skips them, and they stay null, or false for callSub, until set.
 */
package com.lc.ibps.bpmn.persistence.entity;

import java.util.Date;
import java.util.List;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;
import com.lc.ibps.bpmn.api.model.task.IBpmTaskApproval;
import com.lc.ibps.bpmn.api.model.vo.QualifiedExecutor;

/**
 * 审批记录（表 见 schema.sql）
 */
public class BpmApprovePo extends AbstractPo implements IBpmTaskApproval {

	protected String procInstId;
	protected String taskId;
	protected String taskKey;
	protected String taskName;
	protected String auditor;
	/**
	 * The getter and setter use this same spelling; renaming any of them changes the bean property
	 * name derived from getQualfieds.
	 */
	protected String qualfieds;
	protected String status;
	protected String opinion;
	protected String batch;
	/**
	 * Boxed Short, so an unset value is null rather than 0.
	 */
	protected Short interpose;
	protected Date createTime;
	protected Date completeTime;
	protected transient String statusName;
	protected transient String auditorName;
	protected transient String userImg;
	/**
	 * Holds structured executors apart from the qualfieds String; this class does not keep the two
	 * in step.
	 */
	protected transient List<QualifiedExecutor> qualifiedExecutor;
	/**
	 * Primitive, so it reads false until set and is never null, unlike the other transient fields.
	 */
	protected transient boolean callSub;

	public String getProcInstId() {
		return procInstId;
	}

	public void setProcInstId(String procInstId) {
		this.procInstId = procInstId;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getTaskKey() {
		return taskKey;
	}

	public void setTaskKey(String taskKey) {
		this.taskKey = taskKey;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public String getAuditor() {
		return auditor;
	}

	public void setAuditor(String auditor) {
		this.auditor = auditor;
	}

	public String getQualfieds() {
		return qualfieds;
	}

	public void setQualfieds(String qualfieds) {
		this.qualfieds = qualfieds;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getOpinion() {
		return opinion;
	}

	public void setOpinion(String opinion) {
		this.opinion = opinion;
	}

	public String getBatch() {
		return batch;
	}

	public void setBatch(String batch) {
		this.batch = batch;
	}

	public Short getInterpose() {
		return interpose;
	}

	public void setInterpose(Short interpose) {
		this.interpose = interpose;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getCompleteTime() {
		return completeTime;
	}

	public void setCompleteTime(Date completeTime) {
		this.completeTime = completeTime;
	}

	public String getStatusName() {
		return statusName;
	}

	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}

	public String getAuditorName() {
		return auditorName;
	}

	public void setAuditorName(String auditorName) {
		this.auditorName = auditorName;
	}

	public String getUserImg() {
		return userImg;
	}

	public void setUserImg(String userImg) {
		this.userImg = userImg;
	}

	public List<QualifiedExecutor> getQualifiedExecutor() {
		return qualifiedExecutor;
	}

	public void setQualifiedExecutor(List<QualifiedExecutor> qualifiedExecutor) {
		this.qualifiedExecutor = qualifiedExecutor;
	}

	public boolean isCallSub() {
		return callSub;
	}

	public void setCallSub(boolean callSub) {
		this.callSub = callSub;
	}
}
