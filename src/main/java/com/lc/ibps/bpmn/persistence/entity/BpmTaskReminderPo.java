/*
 * Holds one reminder setting for a node of a process definition as plain fields with getters and
 * setters, with no checks between the timing values.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 任务催办设置：节点任务创建后 relativeTime 分钟起每隔 interval 分钟催办，共 times 次（表 见 schema.sql）
 */
public class BpmTaskReminderPo extends AbstractPo {

	protected String procDefId;
	protected String nodeId;
	protected String name;
	/**
	 * By the class rule, relativeTime 30, interval 60 and times 3 give reminders at 30, 90 and 150
	 * minutes after the task is created.
	 */
	protected Integer relativeTime;
	protected Integer interval;
	/**
	 * The Integer timing fields have no defaults, so each is null until set, and nothing here
	 * rejects zero or negative values.
	 */
	protected Integer times;
	protected String msgType;
	protected String content;

	public String getProcDefId() {
		return procDefId;
	}

	public void setProcDefId(String procDefId) {
		this.procDefId = procDefId;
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

	public Integer getRelativeTime() {
		return relativeTime;
	}

	public void setRelativeTime(Integer relativeTime) {
		this.relativeTime = relativeTime;
	}

	public Integer getInterval() {
		return interval;
	}

	public void setInterval(Integer interval) {
		this.interval = interval;
	}

	public Integer getTimes() {
		return times;
	}

	public void setTimes(Integer times) {
		this.times = times;
	}

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
