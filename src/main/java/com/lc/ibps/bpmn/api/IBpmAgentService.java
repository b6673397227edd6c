/*
 * Declares the read endpoints for agents under /bpm/agent: a paged POST query and a GET by id,
 * both returning APIResult bodies.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmAgentPo;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 流程代理查询接口
 */
@RequestMapping("/bpm/agent")
@ResponseBody
public interface IBpmAgentService {

	@RequestMapping(value = "/query", method = RequestMethod.POST)
	APIResult<APIPageList<BpmAgentPo>> query(APIRequest request);

	/**
	 * Looks up one agent by its id string.
	 */
	@RequestMapping(value = "/get", method = RequestMethod.GET)
	APIResult<BpmAgentPo> get(String id);
}
