/*
 * Persistent record of a task change that ties a task, instance and node to an owner, with a
 * change type, status, comment, creation info and a cancel time. ownerName and the list of
 * BpmTaskChangeAssignPo executor rows are transient. Java serialization skips them, and both stay
 * null until set.
 */
package com.lc.ibps.bpmn.persistence.entity;

import java.util.Date;
import java.util.List;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 任务转办（表 见 schema.sql）
 */
public class BpmTaskChangePo extends AbstractPo {

	protected String taskId;
	protected String procInstId;
	protected String nodeId;
	protected String ownerId;
	/**
	 * changeType and status are free String codes; neither setter checks its value or updates the
	 * other field.
	 */
	protected String changeType;
	protected String status;
	protected String comment;
	protected String createBy;
	protected Date createTime;
	/**
	 * Null until setCancelTime is called; the Date is kept without copying, so later changes to
	 * that object show here.
	 */
	protected Date cancelTime;
	protected transient String ownerName;
	/**
	 * Null rather than empty until set, so check before iterating.
	 */
	protected transient List<BpmTaskChangeAssignPo> bpmTaskChangeAssignPoList;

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

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public String getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public String getChangeType() {
		return changeType;
	}

	public void setChangeType(String changeType) {
		this.changeType = changeType;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getCreateBy() {
		return createBy;
	}

	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getCancelTime() {
		return cancelTime;
	}

	public void setCancelTime(Date cancelTime) {
		this.cancelTime = cancelTime;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public List<BpmTaskChangeAssignPo> getBpmTaskChangeAssignPoList() {
		return bpmTaskChangeAssignPoList;
	}

	public void setBpmTaskChangeAssignPoList(List<BpmTaskChangeAssignPo> bpmTaskChangeAssignPoList) {
		this.bpmTaskChangeAssignPoList = bpmTaskChangeAssignPoList;
	}
}
