/*
 * Persistent log entry for an operation on a process, recording the definition id, instance id,
 * subject, operation type and who acted and when. creator and operTypeName are transient display
 * values kept apart from createBy and operType. They are null until set, and Java serialization
 * skips them.
 */
package com.lc.ibps.bpmn.persistence.entity;

import java.util.Date;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 流程操作日志（表 见 schema.sql）
 */
public class BpmOperLogPo extends AbstractPo {

	protected String procDefId;
	protected String procInstId;
	protected String subject;
	/**
	 * Stored as a String code; operTypeName is not derived from it here, so the two are set
	 * separately.
	 */
	protected String operType;
	protected String createBy;
	protected Date createTime;
	protected transient String creator;
	protected transient String operTypeName;

	public String getProcDefId() {
		return procDefId;
	}

	public void setProcDefId(String procDefId) {
		this.procDefId = procDefId;
	}

	public String getProcInstId() {
		return procInstId;
	}

	public void setProcInstId(String procInstId) {
		this.procInstId = procInstId;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getOperType() {
		return operType;
	}

	public void setOperType(String operType) {
		this.operType = operType;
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

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public String getOperTypeName() {
		return operTypeName;
	}

	public void setOperTypeName(String operTypeName) {
		this.operTypeName = operTypeName;
	}
}
