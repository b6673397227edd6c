/*
 * Declares the write endpoints for notify receiver records at /bpm/operNotifyRecer/save and
 * /bpm/operNotifyRecer/remove. The query interface uses the same base path, so method paths must
 * stay distinct across both interfaces.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmOperNotifyRecerPo;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 流程通知接收人管理接口
 */
@RequestMapping("/bpm/operNotifyRecer")
@ResponseBody
public interface IBpmOperNotifyRecerMgrService {

	@RequestMapping(value = "/save", method = RequestMethod.POST)
	APIResult<Void> save(BpmOperNotifyRecerPo po);

	@RequestMapping(value = "/remove", method = RequestMethod.POST)
	APIResult<Void> remove(String[] ids);
}
