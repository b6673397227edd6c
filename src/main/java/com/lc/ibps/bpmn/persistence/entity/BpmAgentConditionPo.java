/*
 * Persistent row for one conditional rule of an agent; BpmAgentPo holds a list of these rows in
 * bpmAgentConditionPoList. The condition is kept as one String and nothing here evaluates it. This
 * agenterId is a separate field from the one on BpmAgentPo, and the setters store every value as
 * given.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 流程代理条件（表 见 schema.sql）
 */
public class BpmAgentConditionPo extends AbstractPo {

	protected String agentId;
	protected String procDefKey;
	protected String name;
	protected String condition;
	protected String agenterId;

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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public String getAgenterId() {
		return agenterId;
	}

	public void setAgenterId(String agenterId) {
		this.agenterId = agenterId;
	}
}
