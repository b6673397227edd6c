/*
 * Declares the read endpoints under /bpm/trigerFlow. query uses POST and returns a page of
 * BpmTrigerFlowPo records, and get uses GET and loads one by id. srcRead, destRead and dataRead
 * are GETs that return untyped maps. They are keyed respectively by business object code and
 * version, by definition key, and by definition id, node id and key together.
 */
package com.lc.ibps.bpmn.api;

import java.util.Map;

import com.lc.ibps.bpmn.persistence.entity.BpmTrigerFlowPo;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 触发新流程查询接口
 */
@RequestMapping("/bpm/trigerFlow")
@ResponseBody
public interface IBpmTrigerFlowService {

	/**
	 * Follows the same APIRequest-to-page shape as the other query endpoints in this package.
	 */
	@RequestMapping(value = "/query", method = RequestMethod.POST)
	APIResult<APIPageList<BpmTrigerFlowPo>> query(APIRequest request);

	@RequestMapping(value = "/get", method = RequestMethod.GET)
	APIResult<BpmTrigerFlowPo> get(String id);

	/** 业务对象（编码、版本）的属性 */
	@RequestMapping(value = "/srcRead", method = RequestMethod.GET)
	APIResult<Map<String, Object>> srcRead(String boCode, Integer boVersion);

	/** 流程（key）绑定的业务对象的属性 */
	@RequestMapping(value = "/destRead", method = RequestMethod.GET)
	APIResult<Map<String, Object>> destRead(String defKey);

	/** 已配置的参数映射 */
	@RequestMapping(value = "/dataRead", method = RequestMethod.GET)
	APIResult<Map<String, Object>> dataRead(String defId, String nodeId, String defKey);
}
