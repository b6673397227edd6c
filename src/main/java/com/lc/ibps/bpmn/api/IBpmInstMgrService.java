/*
 * Declares the write endpoints for process instances under /bpm/inst: save, batch remove, save
 * draft and start. All are POST and return APIResult<Void>.
 */
package com.lc.ibps.bpmn.api;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;

/**
 * 流程实例管理接口：保存、删除、草稿、发起
 */
@RequestMapping("/bpm/inst")
@ResponseBody
public interface IBpmInstMgrService {

	@RequestMapping(value = "/save", method = RequestMethod.POST)
	APIResult<Void> save(BpmInstPo bpmInstPo);

	@RequestMapping(value = "/remove", method = RequestMethod.POST)
	APIResult<Void> remove(String[] ids);

	/**
	 * Takes a generic APIRequest rather than a BpmInstPo, so its content is not typed by this
	 * signature.
	 */
	@RequestMapping(value = "/saveDraft", method = RequestMethod.POST)
	APIResult<Void> saveDraft(APIRequest request);

	/**
	 * Also driven by an APIRequest. Success is reported only through the APIResult.
	 */
	@RequestMapping(value = "/start", method = RequestMethod.POST)
	APIResult<Void> start(APIRequest request);
}
