/*
 * Holds one parsed process: the identity fields and the extension settings are fixed at
 * construction, while the node list and start event are filled in afterwards. The type argument
 * ties the extension to BpmProcExtendDefine, so getBpmProcExtendDefine returns that concrete class
 * without a cast.
 */
package com.lc.ibps.bpmn.model.define;

import java.util.ArrayList;
import java.util.List;

import com.lc.ibps.bpmn.api.model.define.IBpmProcDefine;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;

/**
 * 解析后的流程定义
 */
public class DefaultBpmProcDefine implements IBpmProcDefine<BpmProcExtendDefine> {

	private final String procDefineId;
	private final String procDefineKey;
	private final String name;
	private final BpmProcExtendDefine bpmProcExtendDefine;
	/**
	 * Final and created empty; getBpmnNodeDefineList hands out this same list, so nodes are added
	 * through it.
	 */
	private final List<IBpmNodeDefine> bpmnNodeDefineList = new ArrayList<IBpmNodeDefine>();
	/**
	 * Null until setStartEvent is called.
	 */
	private IBpmNodeDefine startEvent;

	public DefaultBpmProcDefine(String procDefineId, String procDefineKey, String name, BpmProcExtendDefine bpmProcExtendDefine) {
		this.procDefineId = procDefineId;
		this.procDefineKey = procDefineKey;
		this.name = name;
		this.bpmProcExtendDefine = bpmProcExtendDefine;
	}

	@Override
	public String getProcDefineId() {
		return procDefineId;
	}

	@Override
	public String getProcDefineKey() {
		return procDefineKey;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public List<IBpmNodeDefine> getBpmnNodeDefineList() {
		return bpmnNodeDefineList;
	}

	@Override
	public IBpmNodeDefine getStartEvent() {
		return startEvent;
	}

	public void setStartEvent(IBpmNodeDefine startEvent) {
		this.startEvent = startEvent;
	}

	@Override
	public BpmProcExtendDefine getBpmProcExtendDefine() {
		return bpmProcExtendDefine;
	}
}
