/*
 * Persistent recipient row for a notice: notifyId, receiverId and receiver are plain Strings, and
 * isRead with readTime hold the read state. Setters store values as given, so this class does not
 * keep isRead and readTime consistent with each other.
 */
package com.lc.ibps.bpmn.persistence.entity;

import java.util.Date;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 流程通知接收人（表 见 schema.sql）
 */
public class BpmOperNotifyRecerPo extends AbstractPo {

	protected String notifyId;
	protected String receiverId;
	protected String receiver;
	protected String isRead;
	protected Date readTime;

	public String getNotifyId() {
		return notifyId;
	}

	public void setNotifyId(String notifyId) {
		this.notifyId = notifyId;
	}

	public String getReceiverId() {
		return receiverId;
	}

	public void setReceiverId(String receiverId) {
		this.receiverId = receiverId;
	}

	public String getReceiver() {
		return receiver;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public String getIsRead() {
		return isRead;
	}

	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}

	public Date getReadTime() {
		return readTime;
	}

	public void setReadTime(Date readTime) {
		this.readTime = readTime;
	}
}
