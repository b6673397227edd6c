/*
 * Declares the read endpoints under /bpm/taskChange. query uses POST and returns a page of
 * BpmTaskChangePo, and get uses GET and returns one record by id. Two further GETs work per task:
 * allowShfit returns boolean flags for a task, and edit loads a record using both a record id and
 * a task id.
 */
package com.lc.ibps.bpmn.api;

import java.util.Map;

import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangePo;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 流程任务变更（转办、代理）查询接口
 */
@RequestMapping("/bpm/taskChange")
@ResponseBody
public interface IBpmTaskChangeService {

	@RequestMapping(value = "/query", method = RequestMethod.POST)
	APIResult<APIPageList<BpmTaskChangePo>> query(APIRequest request);

	@RequestMapping(value = "/get", method = RequestMethod.GET)
	APIResult<BpmTaskChangePo> get(String id);

	/**
	 * The flags come back as a string-keyed map of Booleans rather than as one value.
	 */
	@RequestMapping(value = "/allowShfit", method = RequestMethod.GET)
	APIResult<Map<String, Boolean>> allowShfit(String taskId);

	@RequestMapping(value = "/edit", method = RequestMethod.GET)
	APIResult<BpmTaskChangePo> edit(String id, String taskId);
}
