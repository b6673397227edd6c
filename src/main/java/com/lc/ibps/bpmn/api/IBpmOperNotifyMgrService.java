/*
 * Declares the write endpoints for notify records under /bpm/operNotify, and their results go into
 * the response body. save takes one BpmOperNotifyPo, while remove and readAll each take an array
 * of ids. Every call returns an APIResult that carries no data.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmOperNotifyPo;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 流程通知管理接口
 */
@RequestMapping("/bpm/operNotify")
@ResponseBody
public interface IBpmOperNotifyMgrService {

	@RequestMapping(value = "/save", method = RequestMethod.POST)
	APIResult<Void> save(BpmOperNotifyPo po);

	@RequestMapping(value = "/remove", method = RequestMethod.POST)
	APIResult<Void> remove(String[] ids);

	@RequestMapping(value = "/readAll", method = RequestMethod.POST)
	APIResult<Void> readAll(String[] ids);
}
