/*
 * Carries one process task as a persistent object that also serves as an IBpmTask, so code written
 * against the task interface reads these fields through the plain getters. Every accessor only
 * stores or returns its field with no checks, so nulls pass through unchanged. The two transient
 * fields are skipped by Java serialization.
 */
package com.lc.ibps.bpmn.persistence.entity;

import java.util.Date;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;
import com.lc.ibps.bpmn.api.model.task.IBpmTask;

/**
 * 流程任务（主键为引擎任务ID）（表 见 schema.sql）
 */
public class BpmTaskPo extends AbstractPo implements IBpmTask {

	/**
	 * The process instance this task belongs to, which is also what groups tasks under one
	 * instance.
	 */
	protected String procInstId;
	protected String procDefId;
	protected String procDefKey;
	protected String nodeId;
	protected String name;
	protected String subject;
	protected String typeId;
	/**
	 * Status is a free string; nothing here limits it to known values.
	 */
	protected String status;
	/**
	 * The getter returns the stored Date itself, so a caller that changes it also changes this
	 * task.
	 */
	protected Date createTime;
	/**
	 * Integer rather than int, so an unset count is null, not zero.
	 */
	protected Integer remindTimes;
	/** 待办类型：normal、trans（转办）、agent（代理） */
	protected transient String taskType;
	/** 转办或代理时交出任务的人 */
	protected transient String ownerName;

	public String getProcInstId() {
		return procInstId;
	}

	public void setProcInstId(String procInstId) {
		this.procInstId = procInstId;
	}

	public String getProcDefId() {
		return procDefId;
	}

	public void setProcDefId(String procDefId) {
		this.procDefId = procDefId;
	}

	public String getProcDefKey() {
		return procDefKey;
	}

	public void setProcDefKey(String procDefKey) {
		this.procDefKey = procDefKey;
	}

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Integer getRemindTimes() {
		return remindTimes;
	}

	public void setRemindTimes(Integer remindTimes) {
		this.remindTimes = remindTimes;
	}

	public String getTaskType() {
		return taskType;
	}

	public void setTaskType(String taskType) {
		this.taskType = taskType;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}
}
