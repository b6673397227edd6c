/*
 * Declares the save and remove endpoints for authorization definitions under /bpm/authDef, with
 * reads kept in a separate interface on the same prefix.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmAuthDefPo;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 流程分管授权定义管理接口
 */
@RequestMapping("/bpm/authDef")
@ResponseBody
public interface IBpmAuthDefMgrService {

	@RequestMapping(value = "/save", method = RequestMethod.POST)
	APIResult<Void> save(BpmAuthDefPo po);

	/**
	 * Takes an array, so several ids can be removed per call.
	 */
	@RequestMapping(value = "/remove", method = RequestMethod.POST)
	APIResult<Void> remove(String[] ids);
}
