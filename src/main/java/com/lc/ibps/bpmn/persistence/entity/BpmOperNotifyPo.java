/*
 * Persistent notice for a process instance, holding the subject, content, notification type and
 * creation info. The transient fields carry a read state and the list of BpmOperNotifyRecerPo
 * recipient rows. Java serialization skips them, and both are null until set.
 */
package com.lc.ibps.bpmn.persistence.entity;

import java.util.Date;
import java.util.List;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 流程通知（表 见 schema.sql）
 */
public class BpmOperNotifyPo extends AbstractPo {

	protected String procInstId;
	protected String subject;
	protected String content;
	protected String notifyType;
	protected String createBy;
	protected Date createTime;
	/**
	 * Transient here, while BpmOperNotifyRecerPo stores its own isRead as a persistent field for
	 * each recipient; nothing in this class reads that list to set this value.
	 */
	protected transient String isRead;
	/**
	 * Null rather than empty until set.
	 */
	protected transient List<BpmOperNotifyRecerPo> bpmOperNotifyRecerPoList;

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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getNotifyType() {
		return notifyType;
	}

	public void setNotifyType(String notifyType) {
		this.notifyType = notifyType;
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

	public String getIsRead() {
		return isRead;
	}

	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}

	public List<BpmOperNotifyRecerPo> getBpmOperNotifyRecerPoList() {
		return bpmOperNotifyRecerPoList;
	}

	public void setBpmOperNotifyRecerPoList(List<BpmOperNotifyRecerPo> bpmOperNotifyRecerPoList) {
		this.bpmOperNotifyRecerPoList = bpmOperNotifyRecerPoList;
	}
}
