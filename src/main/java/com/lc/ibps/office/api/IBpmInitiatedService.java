/*
 * Declares the POST endpoints under /office/initiated for processes a user starts. These cover
 * definitions the user can start or has favourited, their own instances by state, and draft
 * removal. List calls take an APIRequest and return a page wrapped in an APIResult; removeDraft
 * takes the ids directly and returns no data.
 */
package com.lc.ibps.office.api;

import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 个人办公-流程中心接口：新建流程、收藏、我的请求、办结与草稿
 */
@RequestMapping("/office/initiated")
@ResponseBody
public interface IBpmInitiatedService {

	/**
	 * DefinitionTest posts here with DEF_KEY_ in the parameters and reads isFavorites and typeName
	 * from each row.
	 */
	@RequestMapping(value = "/processNew", method = RequestMethod.POST)
	APIResult<APIPageList<BpmDefinePo>> processNew(APIRequest request);

	/**
	 * Returns the caller's favourites in their own saved order, as DefinitionTest checks after
	 * sorting.
	 */
	@RequestMapping(value = "/favorited", method = RequestMethod.POST)
	APIResult<APIPageList<BpmDefinePo>> favorited(APIRequest request);

	@RequestMapping(value = "/myRequest", method = RequestMethod.POST)
	APIResult<APIPageList<BpmInstPo>> myRequest(APIRequest request);

	@RequestMapping(value = "/myCompleted", method = RequestMethod.POST)
	APIResult<APIPageList<BpmInstPo>> myCompleted(APIRequest request);

	@RequestMapping(value = "/myDraft", method = RequestMethod.POST)
	APIResult<APIPageList<BpmInstPo>> myDraft(APIRequest request);

	@RequestMapping(value = "/removeDraft", method = RequestMethod.POST)
	APIResult<Void> removeDraft(String[] ids);
}
