/*
 * Declares the write endpoints under /bpm/taskChange. save stores a whole BpmTaskChangePo and
 * remove deletes by an array of ids. setStatus changes one record's status, given an id and a
 * status string.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangePo;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 流程任务变更（转办、代理）管理接口
 */
@RequestMapping("/bpm/taskChange")
@ResponseBody
public interface IBpmTaskChangeMgrService {

	@RequestMapping(value = "/save", method = RequestMethod.POST)
	APIResult<Void> save(BpmTaskChangePo bpmTaskChangePo);

	@RequestMapping(value = "/remove", method = RequestMethod.POST)
	APIResult<Void> remove(String[] ids);

	/**
	 * The status arrives as a plain string, not as an enum constant.
	 */
	@RequestMapping(value = "/setStatus", method = RequestMethod.POST)
	APIResult<Void> setStatus(String id, String status);
}
