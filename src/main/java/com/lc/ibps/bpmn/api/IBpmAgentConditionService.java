/*
 * Declares the read endpoints for agent conditions: a paged query and a lookup by id.
 * @ResponseBody makes the returned APIResult the response body.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmAgentConditionPo;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 流程代理条件查询接口
 */
@RequestMapping("/bpm/agentCondition")
@ResponseBody
public interface IBpmAgentConditionService {

	/**
	 * Uses POST so the APIRequest travels as the request body. The matches come back wrapped in an
	 * APIPageList.
	 */
	@RequestMapping(value = "/query", method = RequestMethod.POST)
	APIResult<APIPageList<BpmAgentConditionPo>> query(APIRequest request);

	/**
	 * A plain GET keyed by a single id string.
	 */
	@RequestMapping(value = "/get", method = RequestMethod.GET)
	APIResult<BpmAgentConditionPo> get(String id);
}
