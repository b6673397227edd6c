/*
 * Declares the read endpoints under /bpm/operNotify, next to the management interface. query
 * returns a page of BpmOperNotifyPo for an APIRequest. get is mapped to POST, unlike the
 * GET-mapped get of the other query interfaces, and takes an extra show flag.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmOperNotifyPo;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 流程通知查询接口
 */
@RequestMapping("/bpm/operNotify")
@ResponseBody
public interface IBpmOperNotifyService {

	/**
	 * Follows the same APIRequest-to-page shape as the other query endpoints in this package.
	 */
	@RequestMapping(value = "/query", method = RequestMethod.POST)
	APIResult<APIPageList<BpmOperNotifyPo>> query(APIRequest request);

	/** 同时把它标记为当前用户已读 */
	@RequestMapping(value = "/get", method = RequestMethod.POST)
	APIResult<BpmOperNotifyPo> get(String id, Boolean show);
}
