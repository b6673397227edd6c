/*
 * Declares the write endpoints under /bpm/taskReminder. save stores one BpmTaskReminderPo and
 * remove deletes by an array of ids. Each call answers with an APIResult that carries no data.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmTaskReminderPo;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 任务催办设置管理接口
 */
@RequestMapping("/bpm/taskReminder")
@ResponseBody
public interface IBpmTaskReminderMgrService {

	@RequestMapping(value = "/save", method = RequestMethod.POST)
	APIResult<Void> save(BpmTaskReminderPo po);

	@RequestMapping(value = "/remove", method = RequestMethod.POST)
	APIResult<Void> remove(String[] ids);
}
