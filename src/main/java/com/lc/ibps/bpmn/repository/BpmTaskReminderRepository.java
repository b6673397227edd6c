/*
 * Looks up the reminder settings of a node in a process definition, and orders a node list so a
 * given node comes first.
 */
package com.lc.ibps.bpmn.repository;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.domain.BpmTaskReminder;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskReminderPo;

/**
 * 任务催办设置仓库
 */
@Repository
public class BpmTaskReminderRepository extends AbstractRepository<BpmTaskReminderPo, BpmTaskReminder> {

	public List<BpmTaskReminderPo> findByDefIdAndNodeId(String procDefId, String nodeId) {
		return find("SELECT * FROM " + table + " WHERE PROC_DEF_ID_ = ? AND NODE_ID_ = ?", procDefId, nodeId);
	}

	/** 节点列表，nodeId 的节点排在最前 */
	public List<IBpmNodeDefine> wrapNodeForCurFirst(List<IBpmNodeDefine> nodes, String nodeId) {
		if (nodes == null) {
			return null;
		}
		// Sorting a copy leaves the caller's list unchanged.
		List<IBpmNodeDefine> list = new ArrayList<IBpmNodeDefine>(nodes);
		// Matching nodes map to false, which sorts before true, and the sort is stable, so the
		// rest keep their order: nodes a, b, c with nodeId b give b, a, c; with no match the order
		// is unchanged.
		list.sort((a, b) -> Boolean.compare(!a.getNodeId().equals(nodeId), !b.getNodeId().equals(nodeId)));
		return list;
	}
}
