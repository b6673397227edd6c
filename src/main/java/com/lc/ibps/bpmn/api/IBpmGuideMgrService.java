/*
 * Declares one POST endpoint under /bpm/guide that saves a process guide from a BpmGuidePo.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmGuidePo;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 流程指南管理接口
 */
@RequestMapping("/bpm/guide")
@ResponseBody
public interface IBpmGuideMgrService {

	@RequestMapping(value = "/save", method = RequestMethod.POST)
	APIResult<Void> save(BpmGuidePo bpmGuidePo);
}
