/*
 * Declares the read endpoints under /bpm/trigerParam, on the same base path as the management
 * interface. query uses POST and returns a page of BpmTrigerParamPo for an APIRequest. get uses
 * GET and returns one record by id.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmTrigerParamPo;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 触发参数查询接口
 */
@RequestMapping("/bpm/trigerParam")
@ResponseBody
public interface IBpmTrigerParamService {

	@RequestMapping(value = "/query", method = RequestMethod.POST)
	APIResult<APIPageList<BpmTrigerParamPo>> query(APIRequest request);

	@RequestMapping(value = "/get", method = RequestMethod.GET)
	APIResult<BpmTrigerParamPo> get(String id);
}
