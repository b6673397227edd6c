/*
 * Declares lookups over a parsed process definition by definition id. They range from the whole
 * definition down to single nodes, the start event and node lists.
 */
package com.lc.ibps.bpmn.api.define;

import java.util.List;

import com.lc.ibps.bpmn.api.model.define.IBpmProcDefine;
import com.lc.ibps.bpmn.api.model.define.IBpmProcExtendDefine;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;

/**
 * 流程定义读取：由 BPMN XML（bpmnXml，否则 defXml）与定义的设置 JSON 构建；定义不存在时返回 null
 */
public interface IBpmDefineReader {

	<T extends IBpmProcExtendDefine> IBpmProcDefine<T> getBpmProcDefine(String defId);

	/**
	 * The node is found within the definition given by defId.
	 */
	IBpmNodeDefine getNode(String defId, String nodeId);

	/** 开始事件之后的节点 */
	List<IBpmNodeDefine> findStartNode(String defId);

	IBpmNodeDefine getStartEvent(String defId);

	/** 全部节点 */
	List<IBpmNodeDefine> findNode(String defId);
}
