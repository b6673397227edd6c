/*
 * Declares the read endpoints for common statements under /bpm/commonStatment. There are two paged
 * POST queries, plain and include-null, plus a GET by id, all returning APIResult bodies.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmCommonStatmentPo;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 常用语查询接口
 */
@RequestMapping("/bpm/commonStatment")
@ResponseBody
public interface IBpmCommonStatmentService {

	@RequestMapping(value = "/query", method = RequestMethod.POST)
	APIResult<APIPageList<BpmCommonStatmentPo>> query(APIRequest request);

	/**
	 * Fetches one statement by id.
	 */
	@RequestMapping(value = "/get", method = RequestMethod.GET)
	APIResult<BpmCommonStatmentPo> get(String id);

	/**
	 * Takes the same APIRequest and returns the same page type as query. It is kept apart from
	 * query by its own path.
	 */
	@RequestMapping(value = "/queryIncludeNull", method = RequestMethod.POST)
	APIResult<APIPageList<BpmCommonStatmentPo>> queryIncludeNull(APIRequest request);
}
