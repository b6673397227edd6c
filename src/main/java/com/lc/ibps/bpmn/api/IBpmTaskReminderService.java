/*
 * Declares the read endpoints under /bpm/taskReminder, which look records up by process definition
 * and node rather than by record id.
 */
package com.lc.ibps.bpmn.api;

import java.util.Map;

import com.lc.ibps.bpmn.persistence.entity.BpmTaskReminderPo;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 任务催办设置查询接口
 */
@RequestMapping("/bpm/taskReminder")
@ResponseBody
public interface IBpmTaskReminderService {

	/**
	 * Returns a page wrapper even though no APIRequest is passed, so the page depends only on the
	 * two keys.
	 */
	@RequestMapping(value = "/findByDefIdAndNodeId", method = RequestMethod.GET)
	APIResult<APIPageList<BpmTaskReminderPo>> findByDefIdAndNodeId(String procDefId, String nodeId);

	/**
	 * Takes the same two keys as findByDefIdAndNodeId but returns a loose map instead of typed
	 * records.
	 */
	@RequestMapping(value = "/get", method = RequestMethod.GET)
	APIResult<Map<String, Object>> get(String procDefId, String nodeId);
}
