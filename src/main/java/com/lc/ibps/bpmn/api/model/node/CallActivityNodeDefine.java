/*
 * Node for a call activity: its type is always CALLACTIVITY, and it also keeps the key of the
 * called process, which the definition reader takes from calledElement.
 */
package com.lc.ibps.bpmn.api.model.node;

import com.lc.ibps.bpmn.api.constant.NodeType;
import com.lc.ibps.bpmn.api.model.define.IBpmProcDefine;

/**
 * 外部子流程节点：calledElement 是被调用流程的 key
 */
public class CallActivityNodeDefine extends DefaultBpmNodeDefine {

	private String flowKey;

	public CallActivityNodeDefine(String nodeId, String name, IBpmProcDefine<?> bpmProcDefine, String flowKey) {
		super(nodeId, name, NodeType.CALLACTIVITY, bpmProcDefine);
		this.flowKey = flowKey;
	}

	public String getFlowKey() {
		return flowKey;
	}
}
