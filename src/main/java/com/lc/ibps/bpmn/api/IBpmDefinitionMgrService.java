/*
 * Declares the write endpoints for process definitions under /bpm/definition. These cover save,
 * copy, delete, data cleanup, categorizing, deploy, import, suspend and recover (single and
 * batch), and favorites. All are POST and return APIResult<Void>, so callers learn only success or
 * failure.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

/**
 * 流程定义管理接口
 */
@RequestMapping("/bpm/definition")
@ResponseBody
public interface IBpmDefinitionMgrService {

	@RequestMapping(value = "/save", method = RequestMethod.POST)
	APIResult<Void> save(BpmDefinePo bpmDefinePo);

	/**
	 * Needs the source definition's id and the key for the new copy.
	 */
	@RequestMapping(value = "/copy", method = RequestMethod.POST)
	APIResult<Void> copy(String oldDefId, String newDefKey);

	@RequestMapping(value = "/remove", method = RequestMethod.POST)
	APIResult<Void> remove(String[] defIds);

	@RequestMapping(value = "/cleanData", method = RequestMethod.POST)
	APIResult<Void> cleanData(String defId);

	/**
	 * Assigns one type id to every definition in the array.
	 */
	@RequestMapping(value = "/setCategory", method = RequestMethod.POST)
	APIResult<Void> setCategory(String typeId, String[] defIds);

	@RequestMapping(value = "/deploy", method = RequestMethod.POST)
	APIResult<Void> deploy(String defId);

	/**
	 * Takes a MultipartFile, so the request must be multipart form data.
	 */
	@RequestMapping(value = "/importBpm", method = RequestMethod.POST)
	APIResult<Void> importBpm(MultipartFile multipartFile);

	/**
	 * The cascade flag is a Boolean object and may arrive null when omitted.
	 */
	@RequestMapping(value = "/suspend", method = RequestMethod.POST)
	APIResult<Void> suspend(String defId, Boolean cascade);

	@RequestMapping(value = "/recover", method = RequestMethod.POST)
	APIResult<Void> recover(String defId, Boolean cascade);

	/**
	 * Unlike remove, the ids arrive as one string rather than an array.
	 */
	@RequestMapping(value = "/batchSuspend", method = RequestMethod.POST)
	APIResult<Void> batchSuspend(String defIds, Boolean cascade);

	@RequestMapping(value = "/batchRecover", method = RequestMethod.POST)
	APIResult<Void> batchRecover(String defIds, Boolean cascade);

	@RequestMapping(value = "/saveFavorites", method = RequestMethod.POST)
	APIResult<Void> saveFavorites(String[] defIds);

	@RequestMapping(value = "/removeFavorites", method = RequestMethod.POST)
	APIResult<Void> removeFavorites(String[] defIds);

	/**
	 * Pairs a sort value with the array of definition ids it applies to.
	 */
	@RequestMapping(value = "/sortFavorites", method = RequestMethod.POST)
	APIResult<Void> sortFavorites(String sort, String[] defIds);
}
