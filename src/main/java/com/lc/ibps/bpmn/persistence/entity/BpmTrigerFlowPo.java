/*
 * Describes an action on a process node that starts another flow, named by trigerFlowKey, and
 * carries that flow's parameter mappings as a list of BpmTrigerParamPo held alongside the row
 * fields.
 */
package com.lc.ibps.bpmn.persistence.entity;

import java.util.List;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 触发新流程：节点上的动作触发另一流程（表 见 schema.sql）；参数列表随之级联保存
 */
public class BpmTrigerFlowPo extends AbstractPo {

	protected String procDefId;
	protected String nodeId;
	protected String action;
	protected String trigerFlowKey;
	/**
	 * Transient, so Java serialization skips it; the getter returns the list object that was set,
	 * or null if none was.
	 */
	protected transient List<BpmTrigerParamPo> bpmTrigerParamPoList;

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

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getTrigerFlowKey() {
		return trigerFlowKey;
	}

	public void setTrigerFlowKey(String trigerFlowKey) {
		this.trigerFlowKey = trigerFlowKey;
	}

	public List<BpmTrigerParamPo> getBpmTrigerParamPoList() {
		return bpmTrigerParamPoList;
	}

	public void setBpmTrigerParamPoList(List<BpmTrigerParamPo> bpmTrigerParamPoList) {
		this.bpmTrigerParamPoList = bpmTrigerParamPoList;
	}
}
