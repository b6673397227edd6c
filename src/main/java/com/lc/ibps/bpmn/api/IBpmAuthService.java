/*
 * Declares the read endpoints for authorizations under /bpm/auth. Both return APIResult as the
 * response body, one as a page and one as a single record.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmAuthPo;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 流程分管授权查询接口
 */
@RequestMapping("/bpm/auth")
@ResponseBody
public interface IBpmAuthService {

	/**
	 * Query criteria travel in the POST body as an APIRequest.
	 */
	@RequestMapping(value = "/query", method = RequestMethod.POST)
	APIResult<APIPageList<BpmAuthPo>> query(APIRequest request);

	/**
	 * Returns one authorization by id.
	 */
	@RequestMapping(value = "/get", method = RequestMethod.GET)
	APIResult<BpmAuthPo> get(String id);
}
