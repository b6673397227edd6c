/*
 * Declares the read endpoints under /bpm/taskChangeAssign, which shares its base path with the
 * management interface. query uses POST and returns a page of BpmTaskChangeAssignPo for an
 * APIRequest. get uses GET and returns one record by id.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangeAssignPo;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 任务变更候选人查询接口
 */
@RequestMapping("/bpm/taskChangeAssign")
@ResponseBody
public interface IBpmTaskChangeAssignService {

	@RequestMapping(value = "/query", method = RequestMethod.POST)
	APIResult<APIPageList<BpmTaskChangeAssignPo>> query(APIRequest request);

	@RequestMapping(value = "/get", method = RequestMethod.GET)
	APIResult<BpmTaskChangeAssignPo> get(String id);
}
