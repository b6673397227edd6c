/*
 * Declares the read endpoints for process operation logs under /bpm/operLog: a paged POST query, a
 * GET by id, and the list of operation types.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.api.constant.BpmOperTypeEnum;
import com.lc.ibps.bpmn.persistence.entity.BpmOperLogPo;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;

import java.util.List;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 流程操作日志查询接口
 */
@RequestMapping("/bpm/operLog")
@ResponseBody
public interface IBpmOperLogService {

	@RequestMapping(value = "/query", method = RequestMethod.POST)
	APIResult<APIPageList<BpmOperLogPo>> query(APIRequest request);

	/**
	 * Returns one log entry by id.
	 */
	@RequestMapping(value = "/get", method = RequestMethod.GET)
	APIResult<BpmOperLogPo> get(String id);

	/**
	 * Returns the operation types as a List inside APIResult, serialized as the response body.
	 */
	@RequestMapping(value = "/bpmOperTypeEnumList", method = RequestMethod.GET)
	APIResult<List<BpmOperTypeEnum>> bpmOperTypeEnumList();
}
