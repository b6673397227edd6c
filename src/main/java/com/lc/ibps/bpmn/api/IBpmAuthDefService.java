/*
 * Declares the read endpoints for authorization definitions under /bpm/authDef. A POST query
 * returns a page, and a GET returns one record by id.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmAuthDefPo;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 流程分管授权定义查询接口
 */
@RequestMapping("/bpm/authDef")
@ResponseBody
public interface IBpmAuthDefService {

	/**
	 * POST so the APIRequest arrives as the body. The result is an APIPageList of BpmAuthDefPo.
	 */
	@RequestMapping(value = "/query", method = RequestMethod.POST)
	APIResult<APIPageList<BpmAuthDefPo>> query(APIRequest request);

	/**
	 * Fetches one definition by id.
	 */
	@RequestMapping(value = "/get", method = RequestMethod.GET)
	APIResult<BpmAuthDefPo> get(String id);
}
