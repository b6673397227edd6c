package com.lc.ibps.bpmn.api;

import java.util.List;
import java.util.Map;

import com.lc.ibps.bpmn.api.model.node.Button;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 流程定义配置查询接口
 */
@RequestMapping("/bpm/definitionSetting")
@ResponseBody
public interface IBpmDefinitionSettingService {

	/** 配置页：定义、设置 JSON 与节点、布局、消息类型 */
	@RequestMapping(value = "/setting", method = RequestMethod.GET)
	APIResult<Map<String, Object>> setting(String defId, String defKey, String parentDefId, String parentNodeId);

	/** 表单可绑定的流程变量（JSON） */
	@RequestMapping(value = "/buildFormVars", method = RequestMethod.GET)
	APIResult<String> buildFormVars(String defId);

	/** 该类型节点可有的全部按钮 */
	@RequestMapping(value = "/editButton", method = RequestMethod.GET)
	APIResult<List<Button>> editButton(String nodeType);

	/** 该类型节点的默认按钮 */
	@RequestMapping(value = "/initButton", method = RequestMethod.GET)
	APIResult<List<Button>> initButton(String nodeType);
}
