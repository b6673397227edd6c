/*
 * Mutable node of a parsed definition. The constructor fixes identity, type and owning definition.
 * The outgoing, user and button lists start empty, and the builder of the graph fills them in
 * place through their getters. The outgoing list and the owning definition are hidden from JSON,
 * since links may form cycles and the definition refers back to its nodes.
 */
package com.lc.ibps.bpmn.api.model.node;

import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.lc.ibps.bpmn.api.constant.NodeType;
import com.lc.ibps.bpmn.api.model.define.IBpmProcDefine;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;

/**
 * 流程节点；JSON 中不含出口节点与所属流程（图可有环）
 */
public class DefaultBpmNodeDefine implements IBpmNodeDefine {

	private String nodeId;
	private String name;
	private NodeType type;
	/**
	 * The getter returns this list itself, so adding to the returned list changes the node.
	 */
	private List<IBpmNodeDefine> outgoingNodeList = new ArrayList<IBpmNodeDefine>();
	private IBpmProcDefine<?> bpmProcDefine;
	private List<BpmIdentity> users = new ArrayList<BpmIdentity>();
	private List<Button> buttons = new ArrayList<Button>();

	public DefaultBpmNodeDefine(String nodeId, String name, NodeType type, IBpmProcDefine<?> bpmProcDefine) {
		this.nodeId = nodeId;
		this.name = name;
		this.type = type;
		this.bpmProcDefine = bpmProcDefine;
	}

	@Override
	public String getNodeId() {
		return nodeId;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public NodeType getType() {
		return type;
	}

	@JsonIgnore
	@Override
	public List<IBpmNodeDefine> getOutgoingNodeList() {
		return outgoingNodeList;
	}

	@JsonIgnore
	@Override
	public IBpmProcDefine<?> getBpmProcDefine() {
		return bpmProcDefine;
	}

	@Override
	public List<BpmIdentity> getUsers() {
		return users;
	}

	@Override
	public List<Button> getButtons() {
		return buttons;
	}
}
