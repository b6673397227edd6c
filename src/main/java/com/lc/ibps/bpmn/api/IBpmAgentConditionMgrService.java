/*
 * Declares the write endpoints for agent conditions under /bpm/agentCondition. The read interface
 * shares that prefix, so their sub-paths must stay distinct.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmAgentConditionPo;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 流程代理条件管理接口
 */
@RequestMapping("/bpm/agentCondition")
@ResponseBody
public interface IBpmAgentConditionMgrService {

	@RequestMapping(value = "/save", method = RequestMethod.POST)
	APIResult<Void> save(BpmAgentConditionPo po);

	/**
	 * Takes an array of ids, so several conditions can be removed in one call.
	 */
	@RequestMapping(value = "/remove", method = RequestMethod.POST)
	APIResult<Void> remove(String[] ids);
}
