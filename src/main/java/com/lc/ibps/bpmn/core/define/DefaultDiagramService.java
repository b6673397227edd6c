/*
 * Builds the drawn layout of a process definition: it loads the stored definition by id, gets its
 * BPMN model and node list from the reader, and pairs each node with the model's graphic info (x,
 * y, width, height) to make one layout entry per drawn node.
 */
package com.lc.ibps.bpmn.core.define;

import javax.annotation.Resource;

import org.activiti.bpmn.model.BpmnModel;
import org.activiti.bpmn.model.GraphicInfo;
import org.springframework.stereotype.Service;

import com.lc.ibps.bpmn.api.model.def.BpmDefLayout;
import com.lc.ibps.bpmn.api.model.def.BpmNodeLayout;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.api.service.DiagramService;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;
import com.lc.ibps.bpmn.repository.BpmDefineRepository;

/**
 * 流程图：节点位置取自 BPMN DI（BPMNShape 的 Bounds）；没有图形信息的节点不列出
 */
@Service
public class DefaultDiagramService implements DiagramService {

	@Resource
	private BpmDefineRepository bpmDefineRepository;
	@Resource
	private DefaultBpmDefineReader bpmDefineReader;

	@Override
	public BpmDefLayout getLayoutByDefId(String defId) {
		BpmDefinePo po = bpmDefineRepository.getByDefId(defId);
		if (po == null) {
			// An unknown defId gives null rather than an empty layout, so callers must check for
			// null.
			return null;
		}
		BpmnModel model = bpmDefineReader.getBpmnModel(po);
		BpmDefLayout layout = new BpmDefLayout(defId);
		for (IBpmNodeDefine node : bpmDefineReader.findNode(defId)) {
			GraphicInfo g = model.getGraphicInfo(node.getNodeId());
			// Nodes with no diagram shape are skipped, so the layout can hold fewer entries than
			// the node list.
			if (g != null) {
				layout.add(new BpmNodeLayout(node.getNodeId(), node.getName(), node.getType(), g.getX(), g.getY(), g.getWidth(), g.getHeight()));
			}
		}
		return layout;
	}
}
