/*
 * Builds the node graph of a stored definition in two passes. First, addNodes walks the main
 * process and recurses into embedded subprocesses; it creates one node for each element type in
 * the table and records the matching BPMN FlowNode by id. Second, each node's outgoing sequence
 * flows are resolved to target nodes through an id map. getNode, findNode, getStartEvent and
 * findStartNode each parse the definition again, and they return null when the id is unknown.
 */
package com.lc.ibps.bpmn.core.define;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.activiti.bpmn.converter.BpmnXMLConverter;
import org.activiti.bpmn.model.BpmnModel;
import org.activiti.bpmn.model.CallActivity;
import org.activiti.bpmn.model.EndEvent;
import org.activiti.bpmn.model.ExclusiveGateway;
import org.activiti.bpmn.model.FlowElement;
import org.activiti.bpmn.model.FlowNode;
import org.activiti.bpmn.model.InclusiveGateway;
import org.activiti.bpmn.model.ParallelGateway;
import org.activiti.bpmn.model.Process;
import org.activiti.bpmn.model.ScriptTask;
import org.activiti.bpmn.model.SequenceFlow;
import org.activiti.bpmn.model.ServiceTask;
import org.activiti.bpmn.model.StartEvent;
import org.activiti.bpmn.model.SubProcess;
import org.activiti.bpmn.model.UserTask;
import org.springframework.stereotype.Service;

import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.bpmn.api.constant.NodeType;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.define.IBpmProcDefine;
import com.lc.ibps.bpmn.api.model.define.IBpmProcExtendDefine;
import com.lc.ibps.bpmn.api.model.node.CallActivityNodeDefine;
import com.lc.ibps.bpmn.api.model.node.DefaultBpmNodeDefine;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.model.define.BpmNodeSetting;
import com.lc.ibps.bpmn.model.define.BpmProcExtendDefine;
import com.lc.ibps.bpmn.model.define.DefaultBpmProcDefine;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;
import com.lc.ibps.bpmn.repository.BpmDefineRepository;

/**
 * 读取流程定义：用 Activiti 的转换器解析 BPMN XML，节点类型对应 NodeType（多实例的用户任务为会签），
 * 内嵌子流程中的节点也列出；设置 JSON 读成扩展定义，节点设置（人员、按钮）放到节点上。每次调用都重新读取。
 */
@Service
public class DefaultBpmDefineReader implements IBpmDefineReader {

	/**
	 * Map.of takes at most ten pairs, and exactly ten are used here, so another type needs
	 * Map.ofEntries.
	 */
	private static final Map<Class<?>, NodeType> TYPES = Map.of(StartEvent.class, NodeType.START, EndEvent.class, NodeType.END,
			UserTask.class, NodeType.USERTASK, ScriptTask.class, NodeType.SCRIPTTASK, ServiceTask.class, NodeType.SERVICETASK,
			ExclusiveGateway.class, NodeType.EXCLUSIVEGATEWAY, InclusiveGateway.class, NodeType.INCLUSIVEGATEWAY,
			ParallelGateway.class, NodeType.PARALLELGATEWAY, SubProcess.class, NodeType.SUBPROCESS, CallActivity.class, NodeType.CALLACTIVITY);

	@Resource
	private BpmDefineRepository bpmDefineRepository;

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public <T extends IBpmProcExtendDefine> IBpmProcDefine<T> getBpmProcDefine(String defId) {
		BpmDefinePo po = bpmDefineRepository.getByDefId(defId);
		if (po == null) {
			return null;
		}
		// A blank setting gives a newly constructed BpmProcExtendDefine instead of a parsed one.
		BpmProcExtendDefine ext = StringUtil.isBlank(po.getSetting()) ? new BpmProcExtendDefine()
				: JacksonUtil.getDTO(po.getSetting(), BpmProcExtendDefine.class);
		DefaultBpmProcDefine def = new DefaultBpmProcDefine(po.getDefId(), po.getDefKey(), po.getName(), ext);
		Process process = getBpmnModel(po).getMainProcess();
		// An empty model has no main process, which leaves a definition with no nodes and no start
		// event.
		if (process != null) {
			Map<String, FlowNode> flowNodes = new HashMap<String, FlowNode>();
			Map<String, IBpmNodeDefine> nodes = new HashMap<String, IBpmNodeDefine>();
			// All nodes must exist before edges are linked, because a flow can point to an element
			// listed later.
			addNodes(def, process.getFlowElements(), flowNodes, true);
			def.getBpmnNodeDefineList().forEach(node -> nodes.put(node.getNodeId(), node));
			for (IBpmNodeDefine node : def.getBpmnNodeDefineList()) {
				// Each listed node has a FlowNode under its id, because addNodes records both in
				// the same step.
				for (SequenceFlow flow : flowNodes.get(node.getNodeId()).getOutgoingFlows()) {
					// Flows whose target produced no node, such as an intermediate catch event,
					// are dropped.
					if (nodes.containsKey(flow.getTargetRef())) {
						node.getOutgoingNodeList().add(nodes.get(flow.getTargetRef()));
					}
				}
			}
		}
		// Raw cast: the extension object is a BpmProcExtendDefine whatever T the caller asks for.
		return (IBpmProcDefine) def;
	}

	private void addNodes(DefaultBpmProcDefine def, Collection<FlowElement> elements, Map<String, FlowNode> flowNodes, boolean top) {
		for (FlowElement e : elements) {
			// The lookup uses the exact class, so sequence flows, boundary or intermediate events
			// and subclasses of listed types are skipped.
			NodeType type = TYPES.get(e.getClass());
			if (type == null) {
				continue;
			}
			// Any loop characteristics, sequential or parallel, turn a user task into SIGNTASK.
			if (type == NodeType.USERTASK && ((UserTask) e).getLoopCharacteristics() != null) {
				type = NodeType.SIGNTASK;
			}
			// CallActivityNodeDefine sets CALLACTIVITY itself, so the computed type is used only
			// for other elements.
			DefaultBpmNodeDefine node = e instanceof CallActivity
					? new CallActivityNodeDefine(e.getId(), e.getName(), def, ((CallActivity) e).getCalledElement())
					: new DefaultBpmNodeDefine(e.getId(), e.getName(), type, def);
			// Settings are matched by element id; elements without an entry keep empty user and
			// button lists.
			BpmNodeSetting setting = def.getBpmProcExtendDefine().getNodes().get(e.getId());
			if (setting != null) {
				node.getUsers().addAll(setting.getUsers());
				node.getButtons().addAll(setting.getButtons());
			}
			def.getBpmnNodeDefineList().add(node);
			// The cast holds because every class in TYPES is a FlowNode.
			flowNodes.put(e.getId(), (FlowNode) e);
			// Only the first top-level start event is kept; start events inside subprocesses never
			// qualify, since top is false there.
			if (top && type == NodeType.START && def.getStartEvent() == null) {
				def.setStartEvent(node);
			}
			// Recursion reaches any depth, and nested nodes share the same list and FlowNode map,
			// so flows inside subprocesses are linked too.
			if (e instanceof SubProcess) {
				addNodes(def, ((SubProcess) e).getFlowElements(), flowNodes, false);
			}
		}
	}

	/** 定义的 BPMN 模型：bpmnXml，否则 defXml；都为空时是空模型 */
	public BpmnModel getBpmnModel(BpmDefinePo po) {
		// A non-blank bpmnXml wins; for example, if bpmnXml is blank and defXml holds XML, defXml
		// is parsed.
		String xml = StringUtil.isNotBlank(po.getBpmnXml()) ? po.getBpmnXml() : po.getDefXml();
		if (StringUtil.isBlank(xml)) {
			return new BpmnModel();
		}
		byte[] bytes = xml.getBytes(StandardCharsets.UTF_8);
		// The converter reads the UTF-8 bytes through a stream supplier; the first false turns off
		// XSD schema validation.
		return new BpmnXMLConverter().convertToBpmnModel(() -> new ByteArrayInputStream(bytes), false, false);
	}

	@Override
	public IBpmNodeDefine getNode(String defId, String nodeId) {
		List<IBpmNodeDefine> nodes = findNode(defId);
		// Linear search over every node, including nested ones; the first id match wins.
		return nodes == null ? null : nodes.stream().filter(n -> n.getNodeId().equals(nodeId)).findFirst().orElse(null);
	}

	@Override
	public List<IBpmNodeDefine> findStartNode(String defId) {
		IBpmNodeDefine start = getStartEvent(defId);
		// Returns the targets of the start event's flows, not the start event itself; it is null
		// when the definition or its top-level start event is missing.
		return start == null ? null : start.getOutgoingNodeList();
	}

	@Override
	public IBpmNodeDefine getStartEvent(String defId) {
		// Parses the whole definition just to read its start event.
		IBpmProcDefine<?> def = getBpmProcDefine(defId);
		return def == null ? null : def.getStartEvent();
	}

	@Override
	public List<IBpmNodeDefine> findNode(String defId) {
		IBpmProcDefine<?> def = getBpmProcDefine(defId);
		return def == null ? null : def.getBpmnNodeDefineList();
	}
}
