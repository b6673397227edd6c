/*
 * Declares the read endpoints for process definitions under /bpm/definition. They cover a paged
 * query, lookups by id or key, an existence check, BPMN XML output and export.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 流程定义查询接口
 */
@RequestMapping("/bpm/definition")
@ResponseBody
public interface IBpmDefinitionService {

	@RequestMapping(value = "/query", method = RequestMethod.POST)
	APIResult<APIPageList<BpmDefinePo>> query(APIRequest request);

	@RequestMapping(value = "/get", method = RequestMethod.GET)
	APIResult<BpmDefinePo> get(String defId);

	@RequestMapping(value = "/getByDefKey", method = RequestMethod.GET)
	APIResult<BpmDefinePo> getByDefKey(String defKey);

	/**
	 * Accepts both an id and a key, and answers with a Boolean inside APIResult.
	 */
	@RequestMapping(value = "/checkExist", method = RequestMethod.GET)
	APIResult<Boolean> checkExist(String defId, String defKey);

	/**
	 * Declared void, so unlike the other methods no APIResult body comes from its signature.
	 */
	@RequestMapping(value = "/bpmnXml", method = RequestMethod.GET)
	void bpmnXml(String defId, String type);

	/**
	 * A GET that takes the ids as a single string.
	 */
	@RequestMapping(value = "/export", method = RequestMethod.GET)
	APIResult<Void> export(String ids);
}
