package com.lc.ibps.bpmn.api.service;

import com.lc.ibps.bpmn.api.model.def.BpmDefLayout;

/**
 * 流程图服务
 */
public interface DiagramService {

	/** 定义的节点布局（BPMN DI）；定义不存在时返回 null */
	BpmDefLayout getLayoutByDefId(String defId);
}
