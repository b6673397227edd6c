/*
 * Declares the write endpoints under /bpm/taskChangeAssign. save stores one BpmTaskChangeAssignPo
 * and remove deletes by an array of ids. Both reply with an APIResult that carries no data.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangeAssignPo;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 任务变更候选人管理接口
 */
@RequestMapping("/bpm/taskChangeAssign")
@ResponseBody
public interface IBpmTaskChangeAssignMgrService {

	@RequestMapping(value = "/save", method = RequestMethod.POST)
	APIResult<Void> save(BpmTaskChangeAssignPo po);

	@RequestMapping(value = "/remove", method = RequestMethod.POST)
	APIResult<Void> remove(String[] ids);
}
