/*
 * Declares the POST endpoints under /office/received for work that reaches a user. These cover
 * pending tasks, instances handled or completed, instances still revokable, and the approval
 * records of handled tasks. Each list call takes an APIRequest and returns a page wrapped in an
 * APIResult; revoke instead takes the instance, task and node ids and returns no data.
 */
package com.lc.ibps.office.api;

import com.lc.ibps.bpmn.persistence.entity.BpmApprovePo;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 个人办公：待办、已办、办结、可撤销与撤回
 */
@RequestMapping("/office/received")
@ResponseBody
public interface IBpmReceivedService {

	/**
	 * This is the only list paged as task rows; handledTask pages approval records, and the others
	 * page instances.
	 */
	@RequestMapping(value = "/pending", method = RequestMethod.POST)
	APIResult<APIPageList<BpmTaskPo>> pending(APIRequest request);

	@RequestMapping(value = "/handled", method = RequestMethod.POST)
	APIResult<APIPageList<BpmInstPo>> handled(APIRequest request);

	@RequestMapping(value = "/myHandled", method = RequestMethod.POST)
	APIResult<APIPageList<BpmInstPo>> myHandled(APIRequest request);

	@RequestMapping(value = "/completed", method = RequestMethod.POST)
	APIResult<APIPageList<BpmInstPo>> completed(APIRequest request);

	@RequestMapping(value = "/handledRevokable", method = RequestMethod.POST)
	APIResult<APIPageList<BpmInstPo>> handledRevokable(APIRequest request);

	@RequestMapping(value = "/handledTask", method = RequestMethod.POST)
	APIResult<APIPageList<BpmApprovePo>> handledTask(APIRequest request);

	@RequestMapping(value = "/revoke", method = RequestMethod.POST)
	APIResult<Void> revoke(String procInstId, String taskId, String nodeId);
}
