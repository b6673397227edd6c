/*
 * Declares the write endpoints under /bpm/trigerFlow. save stores one BpmTrigerFlowPo and remove
 * deletes records by an array of ids. Both return an APIResult with no payload.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmTrigerFlowPo;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 触发新流程管理接口
 */
@RequestMapping("/bpm/trigerFlow")
@ResponseBody
public interface IBpmTrigerFlowMgrService {

	@RequestMapping(value = "/save", method = RequestMethod.POST)
	APIResult<Void> save(BpmTrigerFlowPo po);

	@RequestMapping(value = "/remove", method = RequestMethod.POST)
	APIResult<Void> remove(String[] ids);
}
