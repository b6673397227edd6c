package com.lc.ibps.bpmn.api.service;

import java.util.Map;

import com.lc.ibps.bpmn.api.model.image.FlowImageStyle;

/**
 * 流程实例各节点的状态
 */
public interface BpmProcStatusService {

	/** 节点 ID -> 按该节点最近一条审批记录的样式 */
	Map<String, FlowImageStyle> getProcInstStatus(String instId);
}
