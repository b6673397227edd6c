/*
 * Declares two POST endpoints under /bpm/definitionSetting that save a definition's settings, one
 * from form parameters and one from a settings object.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.vo.BpmDefinitionSettingVo;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 流程定义配置管理接口
 */
@RequestMapping("/bpm/definitionSetting")
@ResponseBody
public interface IBpmDefinitionSettingMgrService {

	/** 表单参数 defId、data（设置 JSON 文本） */
	@RequestMapping(value = "/saveSettingByParams", method = RequestMethod.POST)
	APIResult<Void> saveSetting(String defId, String data);

	/**
	 * Overloads saveSetting. The two overloads are told apart by their paths, /saveSettingByParams
	 * and /saveSetting.
	 */
	@RequestMapping(value = "/saveSetting", method = RequestMethod.POST)
	APIResult<Void> saveSetting(BpmDefinitionSettingVo bpmDefinitionSettingVo);
}
