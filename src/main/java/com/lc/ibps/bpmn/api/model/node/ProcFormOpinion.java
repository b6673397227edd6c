/*
 * Mutable bean for one opinion box on a form: its name, the node it belongs to, and a Boolean hide
 * flag that stays null until set.
 */
package com.lc.ibps.bpmn.api.model.node;

/**
 * 表单中的意见框：名称、对应节点、是否隐藏流程意见
 */
public class ProcFormOpinion {

	private String name;
	private String nodeId;
	private Boolean bpmOpinionHide;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public Boolean getBpmOpinionHide() {
		return bpmOpinionHide;
	}

	public void setBpmOpinionHide(Boolean bpmOpinionHide) {
		this.bpmOpinionHide = bpmOpinionHide;
	}
}
