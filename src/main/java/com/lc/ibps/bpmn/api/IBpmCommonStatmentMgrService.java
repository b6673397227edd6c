/*
 * Declares the write endpoints for common statements under /bpm/commonStatment: save, batch remove
 * and marking one entry as default.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmCommonStatmentPo;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 常用语管理接口
 */
@RequestMapping("/bpm/commonStatment")
@ResponseBody
public interface IBpmCommonStatmentMgrService {

	@RequestMapping(value = "/save", method = RequestMethod.POST)
	APIResult<Void> save(BpmCommonStatmentPo po);

	/**
	 * Accepts several ids in one array.
	 */
	@RequestMapping(value = "/remove", method = RequestMethod.POST)
	APIResult<Void> remove(String[] ids);

	/**
	 * Takes only the id of the entry to mark. How other entries are affected is not visible from
	 * this signature.
	 */
	@RequestMapping(value = "/setDefault", method = RequestMethod.POST)
	APIResult<Void> setDefault(String id);
}
