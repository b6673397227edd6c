/*
 * Declares the read side of agent definitions under /bpm/agentDef. A POST query returns a page,
 * and a GET fetches one record by id.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmAgentDefPo;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 流程代理定义查询接口
 */
@RequestMapping("/bpm/agentDef")
@ResponseBody
public interface IBpmAgentDefService {

	/**
	 * POST carries the APIRequest in the body, and the result is a page list of BpmAgentDefPo.
	 */
	@RequestMapping(value = "/query", method = RequestMethod.POST)
	APIResult<APIPageList<BpmAgentDefPo>> query(APIRequest request);

	/**
	 * Returns a single definition wrapped in APIResult.
	 */
	@RequestMapping(value = "/get", method = RequestMethod.GET)
	APIResult<BpmAgentDefPo> get(String id);
}
