/*
 * Serializes a process definition to JSON for the settings page and for the form variable picker,
 * using the shared Jackson mapper.
 */
package com.lc.ibps.bpmn.helper;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.bpmn.api.model.define.IBpmProcDefine;

/**
 * 配置页的数据
 */
public class BpmDefineDataBuilder {

	/** 设置 JSON（由扩展定义写回）加上 defId 与节点列表 nodeList（nodeId、name、type、users、buttons） */
	public static String build(String defId, IBpmProcDefine<?> procDef) {
		ObjectMapper mapper = JacksonUtil.getMapper();
		// The extend definition must serialize to a JSON object for the ObjectNode cast to hold;
		// defId and nodeList then overwrite any same-named fields in it.
		ObjectNode data = mapper.valueToTree(procDef.getBpmProcExtendDefine());
		data.put("defId", defId);
		data.set("nodeList", mapper.valueToTree(procDef.getBpmnNodeDefineList()));
		return data.toString();
	}

	/** 表单可绑定的流程变量：设置中的 variables（key、name、dataType、defaultVal） */
	public static String buildFormVars(IBpmProcDefine<?> procDef) {
		return JacksonUtil.toJsonString(procDef.getBpmProcExtendDefine().getVariableList());
	}
}
