/*
 * Declares the save and remove endpoints for authorizations under /bpm/auth, sharing the prefix
 * with the read interface.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmAuthPo;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 流程分管授权管理接口
 */
@RequestMapping("/bpm/auth")
@ResponseBody
public interface IBpmAuthMgrService {

	@RequestMapping(value = "/save", method = RequestMethod.POST)
	APIResult<Void> save(BpmAuthPo po);

	/**
	 * Removes every authorization whose id appears in the array.
	 */
	@RequestMapping(value = "/remove", method = RequestMethod.POST)
	APIResult<Void> remove(String[] ids);
}
