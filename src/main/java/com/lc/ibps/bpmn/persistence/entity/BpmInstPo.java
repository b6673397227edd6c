/*
 * Persistent process instance record, exposed to the engine through IBpmProcInst. It carries the
 * subject, the definition id, key and name, bpmnInstId, parentInstId, a business key, status and
 * type, a formal flag, the result type, and the creation and end times. creator is transient and
 * is a separate field from createBy. BpmInstHisPo extends this class and adds no fields.
 */
package com.lc.ibps.bpmn.persistence.entity;

import java.util.Date;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;
import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;

/**
 * 流程实例（表 见 schema.sql）
 */
public class BpmInstPo extends AbstractPo implements IBpmProcInst {

	protected String subject;
	protected String procDefId;
	protected String procDefKey;
	protected String procDefName;
	protected String bpmnInstId;
	/**
	 * Stored as given; this class does not check that it refers to another instance.
	 */
	protected String parentInstId;
	protected String bizKey;
	protected String status;
	protected String typeId;
	/**
	 * A String flag rather than a boolean.
	 */
	protected String isFormal;
	protected String createBy;
	protected Date createTime;
	/**
	 * Null until setEndTime is called; the Date is stored and returned without copying.
	 */
	protected Date endTime;
	protected String resultType;
	/**
	 * Transient, so Java serialization skips it; it is independent of createBy, so setting one
	 * leaves the other unchanged.
	 */
	protected transient String creator;

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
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

	public String getProcDefName() {
		return procDefName;
	}

	public void setProcDefName(String procDefName) {
		this.procDefName = procDefName;
	}

	public String getBpmnInstId() {
		return bpmnInstId;
	}

	public void setBpmnInstId(String bpmnInstId) {
		this.bpmnInstId = bpmnInstId;
	}

	public String getParentInstId() {
		return parentInstId;
	}

	public void setParentInstId(String parentInstId) {
		this.parentInstId = parentInstId;
	}

	public String getBizKey() {
		return bizKey;
	}

	public void setBizKey(String bizKey) {
		this.bizKey = bizKey;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getIsFormal() {
		return isFormal;
	}

	public void setIsFormal(String isFormal) {
		this.isFormal = isFormal;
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

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public String getResultType() {
		return resultType;
	}

	public void setResultType(String resultType) {
		this.resultType = resultType;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}
}
