/*
 * Read-only view of a flow node: id, name, type, the nodes its sequence flows lead to, its owning
 * definition, and the users and buttons set for it.
 */
package com.lc.ibps.bpmn.api.model.node;

import java.util.List;

import com.lc.ibps.bpmn.api.constant.NodeType;
import com.lc.ibps.bpmn.api.model.define.IBpmProcDefine;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;

/**
 * 流程节点：类型、出口节点与设置中的人员、按钮
 */
public interface IBpmNodeDefine {

	String getNodeId();

	String getName();

	NodeType getType();

	/** 顺序流指向的节点 */
	List<IBpmNodeDefine> getOutgoingNodeList();

	IBpmProcDefine<?> getBpmProcDefine();

	/** 设置中的节点人员（employee、org、role、position、group） */
	List<BpmIdentity> getUsers();

	/** 设置中的节点按钮 */
	List<Button> getButtons();
}
