/*
 * Read-only view of a parsed process definition that ties its id, key and name to its node graph
 * and to extension settings of type T.
 */
package com.lc.ibps.bpmn.api.model.define;

import java.util.List;

import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;

/**
 * 解析后的流程定义：节点与扩展定义（设置）
 */
public interface IBpmProcDefine<T extends IBpmProcExtendDefine> {

	String getProcDefineId();

	String getProcDefineKey();

	String getName();

	List<IBpmNodeDefine> getBpmnNodeDefineList();

	/** 顶层的开始事件 */
	IBpmNodeDefine getStartEvent();

	T getBpmProcExtendDefine();
}
