/*
 * Declares the save and remove endpoints for agent definitions under /bpm/agentDef, sharing that
 * prefix with the read interface.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmAgentDefPo;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 流程代理定义管理接口
 */
@RequestMapping("/bpm/agentDef")
@ResponseBody
public interface IBpmAgentDefMgrService {

	@RequestMapping(value = "/save", method = RequestMethod.POST)
	APIResult<Void> save(BpmAgentDefPo po);

	/**
	 * Accepts an array of ids, so one request can delete several definitions.
	 */
	@RequestMapping(value = "/remove", method = RequestMethod.POST)
	APIResult<Void> remove(String[] ids);
}
