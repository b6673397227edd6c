/*
 * Declares the write endpoints for agents under /bpm/agent: save, batch remove and an enable
 * switch. The read interface uses the same prefix with different sub-paths.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmAgentPo;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 流程代理管理接口
 */
@RequestMapping("/bpm/agent")
@ResponseBody
public interface IBpmAgentMgrService {

	@RequestMapping(value = "/save", method = RequestMethod.POST)
	APIResult<Void> save(BpmAgentPo po);

	@RequestMapping(value = "/remove", method = RequestMethod.POST)
	APIResult<Void> remove(String[] ids);

	/**
	 * Both the id and the flag are plain strings, so the accepted values of isEnabled are left to
	 * the implementation.
	 */
	@RequestMapping(value = "/setEnable", method = RequestMethod.POST)
	APIResult<Void> setEnable(String id, String isEnabled);
}
