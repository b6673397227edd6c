/*
 * Persistent row pairing an agentId with a process definition's key and name; BpmAgentPo keeps a
 * list of these in bpmAgentDefPoList. All three are plain Strings, and the setters do no checks.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 流程代理定义（表 见 schema.sql）
 */
public class BpmAgentDefPo extends AbstractPo {

	protected String agentId;
	protected String procDefKey;
	protected String procDefName;

	public String getAgentId() {
		return agentId;
	}

	public void setAgentId(String agentId) {
		this.agentId = agentId;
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
}
