/*
 * Declares a single endpoint, POST /bpm/reminder/execute, which takes no arguments and returns an
 * APIResult without data.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 流程催办接口
 */
@RequestMapping("/bpm/reminder")
@ResponseBody
public interface IBpmReminderService {

	@RequestMapping(value = "/execute", method = RequestMethod.POST)
	APIResult<Void> execute();
}
