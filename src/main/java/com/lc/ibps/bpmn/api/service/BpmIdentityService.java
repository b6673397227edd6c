package com.lc.ibps.bpmn.api.service;

import java.util.List;

import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;

/**
 * 节点的执行人
 */
public interface BpmIdentityService {

	/**
	 * 节点的人员（带名称）：设置中节点的 users，没有时是 BPMN 的 assignee、candidateUsers、candidateGroups。
	 * startId 发起人，instId 实例（预览时为临时ID），runtimePreview/preview 是否为运行时或发起前的预览。
	 */
	List<BpmIdentity> findByDefIdNodeIdData(String startId, String defId, String instId, String nodeId, boolean runtimePreview, boolean preview);
}
