/*
 * Declares the write endpoints under /bpm/trigerParam. save stores one BpmTrigerParamPo and remove
 * deletes records by an array of ids. Each call is answered by an APIResult without data.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmTrigerParamPo;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 触发参数管理接口
 */
@RequestMapping("/bpm/trigerParam")
@ResponseBody
public interface IBpmTrigerParamMgrService {

	@RequestMapping(value = "/save", method = RequestMethod.POST)
	APIResult<Void> save(BpmTrigerParamPo po);

	@RequestMapping(value = "/remove", method = RequestMethod.POST)
	APIResult<Void> remove(String[] ids);
}
