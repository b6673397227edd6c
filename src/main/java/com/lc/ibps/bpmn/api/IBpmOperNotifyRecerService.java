/*
 * Declares the read endpoints under /bpm/operNotifyRecer, which shares its base path with the
 * management interface. query uses POST and returns a page of BpmOperNotifyRecerPo for an
 * APIRequest. get uses GET and returns one record by id.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmOperNotifyRecerPo;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 流程通知接收人查询接口
 */
@RequestMapping("/bpm/operNotifyRecer")
@ResponseBody
public interface IBpmOperNotifyRecerService {

	@RequestMapping(value = "/query", method = RequestMethod.POST)
	APIResult<APIPageList<BpmOperNotifyRecerPo>> query(APIRequest request);

	@RequestMapping(value = "/get", method = RequestMethod.GET)
	APIResult<BpmOperNotifyRecerPo> get(String id);
}
