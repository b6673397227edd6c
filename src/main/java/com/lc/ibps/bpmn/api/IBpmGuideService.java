/*
 * Declares one GET endpoint under /bpm/guide that returns the guide of a process definition.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmGuidePo;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 流程指南查询接口
 */
@RequestMapping("/bpm/guide")
@ResponseBody
public interface IBpmGuideService {

	/**
	 * The lookup key is the definition id, not a guide id.
	 */
	@RequestMapping(value = "/get", method = RequestMethod.GET)
	APIResult<BpmGuidePo> get(String defId);
}
