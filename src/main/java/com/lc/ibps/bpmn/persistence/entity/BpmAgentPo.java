/*
 * Persistent agent record, plus display data and child rows loaded next to it. The columns cover
 * title, delegator, agenter, type, an enabled flag, a validity window from effectiveTime to
 * expiryTime, and creation info. The transient fields hold the two names and the lists of
 * BpmAgentDefPo and BpmAgentConditionPo rows. Java serialization skips them, and none has an
 * initializer, so each is null until set.
 */
package com.lc.ibps.bpmn.persistence.entity;

import java.util.Date;
import java.util.List;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 流程代理（表 见 schema.sql）
 */
public class BpmAgentPo extends AbstractPo {

	protected String title;
	protected String delegatorId;
	protected String agenterId;
	protected String agentType;
	/**
	 * A String flag, not a boolean, so callers compare its text value.
	 */
	protected String isEnabled;
	/**
	 * Getters and setters pass the same mutable Date object without copying it.
	 */
	protected Date effectiveTime;
	protected Date expiryTime;
	protected String createBy;
	protected Date createTime;
	/**
	 * Transient, so Java serialization skips it; each name stays null unless its setter runs,
	 * independent of delegatorId and agenterId.
	 */
	protected transient String delegatorName;
	protected transient String agenterName;
	/**
	 * Null rather than empty until set, so callers must check before iterating.
	 */
	protected transient List<BpmAgentDefPo> bpmAgentDefPoList;
	protected transient List<BpmAgentConditionPo> bpmAgentConditionPoList;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDelegatorId() {
		return delegatorId;
	}

	public void setDelegatorId(String delegatorId) {
		this.delegatorId = delegatorId;
	}

	public String getAgenterId() {
		return agenterId;
	}

	public void setAgenterId(String agenterId) {
		this.agenterId = agenterId;
	}

	public String getAgentType() {
		return agentType;
	}

	public void setAgentType(String agentType) {
		this.agentType = agentType;
	}

	public String getIsEnabled() {
		return isEnabled;
	}

	public void setIsEnabled(String isEnabled) {
		this.isEnabled = isEnabled;
	}

	public Date getEffectiveTime() {
		return effectiveTime;
	}

	public void setEffectiveTime(Date effectiveTime) {
		this.effectiveTime = effectiveTime;
	}

	public Date getExpiryTime() {
		return expiryTime;
	}

	public void setExpiryTime(Date expiryTime) {
		this.expiryTime = expiryTime;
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

	public String getDelegatorName() {
		return delegatorName;
	}

	public void setDelegatorName(String delegatorName) {
		this.delegatorName = delegatorName;
	}

	public String getAgenterName() {
		return agenterName;
	}

	public void setAgenterName(String agenterName) {
		this.agenterName = agenterName;
	}

	public List<BpmAgentDefPo> getBpmAgentDefPoList() {
		return bpmAgentDefPoList;
	}

	public void setBpmAgentDefPoList(List<BpmAgentDefPo> bpmAgentDefPoList) {
		this.bpmAgentDefPoList = bpmAgentDefPoList;
	}

	public List<BpmAgentConditionPo> getBpmAgentConditionPoList() {
		return bpmAgentConditionPoList;
	}

	public void setBpmAgentConditionPoList(List<BpmAgentConditionPo> bpmAgentConditionPoList) {
		this.bpmAgentConditionPoList = bpmAgentConditionPoList;
	}
}
