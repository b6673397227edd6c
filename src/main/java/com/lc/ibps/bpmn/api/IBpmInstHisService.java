/*
 * Declares read endpoints for process instance history under /bpm/instHis. They cover a paged
 * query, a lookup by id, two "normal pass" queries and a script-oriented query. Each returns its
 * data inside APIResult.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.bpmn.persistence.entity.BpmInstHisPo;
import com.lc.ibps.bpmn.vo.ScriptVo;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 流程实例历史查询接口
 */
@RequestMapping("/bpm/instHis")
@ResponseBody
public interface IBpmInstHisService {

	@RequestMapping(value = "/query", method = RequestMethod.POST)
	APIResult<APIPageList<BpmInstHisPo>> query(APIRequest request);

	@RequestMapping(value = "/get", method = RequestMethod.GET)
	APIResult<BpmInstHisPo> get(String id);

	/**
	 * Same input and output types as query, under a separate path.
	 */
	@RequestMapping(value = "/normalPassJson", method = RequestMethod.POST)
	APIResult<APIPageList<BpmInstHisPo>> normalPassJson(APIRequest request);

	/**
	 * Returns a bare Object, so the caller must know the shape of the result.
	 */
	@RequestMapping(value = "/normalPassJsonByScriptValue", method = RequestMethod.POST)
	APIResult<Object> normalPassJsonByScriptValue(ScriptVo scriptVo);

	/**
	 * Takes a QueryFilter directly instead of an APIRequest, unlike the other paged queries here.
	 */
	@RequestMapping(value = "/query4Script", method = RequestMethod.POST)
	APIResult<APIPageList<BpmInstHisPo>> query4Script(QueryFilter queryFilter);
}
