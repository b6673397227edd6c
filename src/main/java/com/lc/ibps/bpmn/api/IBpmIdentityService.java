/*
 * Declares one GET endpoint under /bpm/identity that turns a user id into a BpmIdentity wrapped in
 * APIResult.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 流程人员接口
 */
@RequestMapping("/bpm/identity")
@ResponseBody
public interface IBpmIdentityService {

	/**
	 * With required set to false, a request without userId is still bound, and the parameter
	 * arrives as null.
	 */
	@RequestMapping(value = "/convertByUserId", method = RequestMethod.GET)
	APIResult<BpmIdentity> convertByUserId(@RequestParam(name = "userId", required = false) String userId);
}
