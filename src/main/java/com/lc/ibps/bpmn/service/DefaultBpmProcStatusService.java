/*
 * Builds the map from node ID to image style for a process instance out of its approval rows.
 */
package com.lc.ibps.bpmn.service;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

import com.lc.ibps.bpmn.api.model.image.FlowImageStyle;
import com.lc.ibps.bpmn.api.service.BpmProcStatusService;
import com.lc.ibps.bpmn.persistence.entity.BpmApprovePo;
import com.lc.ibps.bpmn.repository.BpmApproveRepository;
import com.lc.ibps.bpmn.utils.FlowStatusColorUtil;

/**
 * 流程实例各节点的状态：取运行中（否则历史）的审批记录，每个节点以最近一条为准
 */
@Service
public class DefaultBpmProcStatusService implements BpmProcStatusService {

	@Resource
	private BpmApproveRepository bpmApproveRepository;

	@Override
	public Map<String, FlowImageStyle> getProcInstStatus(String instId) {
		// History is read only when the running list is empty, so rows from both sources are never
		// mixed.
		List<BpmApprovePo> list = bpmApproveRepository.getByInstId(instId);
		if (list.isEmpty()) {
			list = bpmApproveRepository.queryHistorys(instId);
		}
		Map<String, FlowImageStyle> styles = new HashMap<String, FlowImageStyle>();
		for (BpmApprovePo po : list) {
			// Rows without a node ID are skipped. put overwrites, so the last row for a node in
			// list order wins, and an unknown status gives a null colour.
			if (po.getTaskKey() != null) {
				styles.put(po.getTaskKey(), new FlowImageStyle(po.getStatus(), FlowStatusColorUtil.getColor(po.getStatus())));
			}
		}
		return styles;
	}
}
