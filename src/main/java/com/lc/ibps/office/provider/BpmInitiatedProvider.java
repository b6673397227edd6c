/*
 * Serves the "start and track my processes" side of personal office: deployed main process
 * definitions the current user may start or has favorited, the user's own instances (requests,
 * completed, drafts), and draft deletion. Each list endpoint builds a QueryFilter from the request
 * with the inherited getQueryFilter and adds fixed conditions. It then queries a repository with
 * the current user id from ContextUtil and wraps the rows with getAPIPageList. Any exception
 * becomes an ERROR_BPMN result instead of propagating. Definition lists get their type names
 * through setTypeName, which asks the type service once per row.
 */
package com.lc.ibps.office.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.bpmn.api.service.BpmProcInstService;
import com.lc.ibps.bpmn.domain.BpmInst;
import com.lc.ibps.bpmn.helper.BpmInstBuilder;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.bpmn.repository.BpmDefineRepository;
import com.lc.ibps.bpmn.repository.BpmInstRepository;
import com.lc.ibps.bpmn.repository.BpmTaskRepository;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.common.api.ITypeService;
import com.lc.ibps.common.cat.persistence.entity.TypePo;
import com.lc.ibps.office.api.IBpmInitiatedService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

@Api(tags = "个人办公-流程中心", value = "个人办公-流程中心")
@Service
public class BpmInitiatedProvider extends GenericProvider implements IBpmInitiatedService {

	@Resource
	private BpmDefineRepository bpmDefineRepository;
	@Resource
	private BpmInstRepository bpmInstRepository;
	@Resource
	private BpmProcInstService bpmProcInstService;
	@Resource
	private BpmTaskRepository bpmTaskRepository;
	@Autowired
	private ITypeService typeService;
	
	@Override
	@ApiOperation(value = "新建流程列表", notes = "新建流程列表")
	public APIResult<APIPageList<BpmDefinePo>> processNew(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<BpmDefinePo>> result = new APIResult<APIPageList<BpmDefinePo>>();
		try {
			// Boolean.valueOf gives true only for the text "true", ignoring case, so a missing
			// property or any other value counts as registration off and the caller's super status
			// is used.
			boolean isSuper = false;
			// 未开启注册时，超级管理员不受发起权限限制
			boolean registerEnabled = Boolean.valueOf(AppUtil.getProperty("register.enabled", "false"));
			if(!registerEnabled) {
				isSuper = ContextUtil.isSuper();
			}
			
			QueryFilter queryFilter = getQueryFilter(request);
			// addFilter adds column conditions (main version only, deployed status only), while
			// addParamsFilter passes "rightType" as a named parameter to the repository query
			// rather than as a column condition.
			queryFilter.addFilter("is_main_", "Y", QueryOP.EQUAL);
			queryFilter.addFilter("status_", "deploy", QueryOP.EQUAL);
			queryFilter.addParamsFilter("rightType", "start");
			List<BpmDefinePo> list = bpmDefineRepository.query(queryFilter, ContextUtil.getCurrentUserId(),isSuper);
			// Runs on the rows just queried, with the same user id, so the favourite data belongs
			// to exactly the page that is returned; favorited does not make this call.
			bpmDefineRepository.loadFavorites(list, ContextUtil.getCurrentUserId());
			// 设置类型
			setTypeName(list);
			APIPageList<BpmDefinePo> apiPageList = getAPIPageList(list);
			result.setData(apiPageList);
		} catch (Exception e) {
			// Failures from the query, favourites or type lookups all end here, so callers must
			// check the result's state rather than catch an exception.
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}
	
	
	/**
	 * Fills typeName by calling typeService.get once for each row that has a type id, with no
	 * caching: 20 rows sharing 3 types still make 20 calls. Rows without a type id are skipped. A
	 * successful call with empty data leaves the name unset. A failed call only logs its cause at
	 * warn level and the loop goes on, so one bad type never fails the whole list. A null or empty
	 * list returns at once.
	 */
	private void setTypeName(List<BpmDefinePo> list) {
		if (BeanUtils.isEmpty(list)) {
			return;
		}
		// Reused across iterations; each lookup overwrites it, so it only ever holds the current
		// row's answer.
		APIResult<TypePo> result = null;
		for (BpmDefinePo po : list) {
			if (BeanUtils.isNotEmpty(po.getTypeId())) {
				result = typeService.get(po.getTypeId());
				if (result.isSuccess()) {
					if (BeanUtils.isNotEmpty(result.getData())) {
						po.setTypeName(result.getData().getName());
					}
				} else {
					logger.warn("{}", result.getCause());
				}
			}
		}
	}
	
	@Override
	@ApiOperation(value = "流程收藏列表", notes = "流程收藏列表")
	public APIResult<APIPageList<BpmDefinePo>> favorited(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<BpmDefinePo>> result = new APIResult<APIPageList<BpmDefinePo>>();
		try {
			boolean isSuper = false;
			// 未开启注册时，超级管理员不受发起权限限制
			boolean registerEnabled = Boolean.valueOf(AppUtil.getProperty("register.enabled", "false"));
			if(!registerEnabled) {
				isSuper = ContextUtil.isSuper();
			}
			
			QueryFilter queryFilter = getQueryFilter(request);
			queryFilter.addFilter("is_main_", "Y", QueryOP.EQUAL);
			queryFilter.addFilter("status_", "deploy", QueryOP.EQUAL);
			queryFilter.addParamsFilter("rightType", "start");
			// Same filters and super rule as processNew, but rows come from queryByFavorites.
			List<BpmDefinePo> list = bpmDefineRepository.queryByFavorites(queryFilter, ContextUtil.getCurrentUserId(),isSuper);
			setTypeName(list); // 设置类型名称
			APIPageList<BpmDefinePo> apiPageList = getAPIPageList(list);
			result.setData(apiPageList);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}
	
	@Override
	@ApiOperation(value = "我的请求列表", notes = "我的请求列表")
	public APIResult<APIPageList<BpmInstPo>> myRequest(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<BpmInstPo>> result = new APIResult<APIPageList<BpmInstPo>>();
		try {
			QueryFilter queryFilter = getQueryFilter(request);
			String userId = ContextUtil.getCurrentUserId();
			List<BpmInstPo> list = bpmInstRepository.queryRequest(userId, queryFilter);
			// Only the request list is passed through BpmInstBuilder.build before paging; the
			// completed and draft lists are returned as the repository gives them.
			BpmInstBuilder.build(list);
			APIPageList<BpmInstPo> apiPageList = getAPIPageList(list);
			result.setData(apiPageList);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}
	
	@Override
	@ApiOperation(value = "我的办结列表", notes = "我的办结列表")
	public APIResult<APIPageList<BpmInstPo>> myCompleted(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<BpmInstPo>> result = new APIResult<APIPageList<BpmInstPo>>();
		try {
			QueryFilter queryFilter = getQueryFilter(request);
			String userId = ContextUtil.getCurrentUserId();
			List<BpmInstPo> list = bpmInstRepository.queryCompleted(userId, queryFilter);
			APIPageList<BpmInstPo> apiPageList = getAPIPageList(list);
			result.setData(apiPageList);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}
	
	
	@Override
	@ApiOperation(value = "我的草稿列表", notes = "我的草稿列表")
	public APIResult<APIPageList<BpmInstPo>> myDraft(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<BpmInstPo>> result = new APIResult<APIPageList<BpmInstPo>>();
		try {
			QueryFilter queryFilter = getQueryFilter(request);
			String userId = ContextUtil.getCurrentUserId();
			List<BpmInstPo> list = bpmInstRepository.queryDrafts(userId, queryFilter);
			APIPageList<BpmInstPo> apiPageList = getAPIPageList(list);
			result.setData(apiPageList);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}
	
	@Override
	@ApiOperation(value = "删除草稿", notes = "删除草稿")
	public APIResult<Void> removeDraft(@ApiParam(name = "ids", value = "流程草稿id数组", required = true) @RequestParam(name = "ids", required = true) String[] ids) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// A fresh domain object from the repository deletes the whole id array in one call.
			// The success message is set only after deleteByIds returns; on an exception the error
			// result is returned without it.
			BpmInst bpmInst = bpmInstRepository.newInstance();
			bpmInst.deleteByIds(ids);
			result.setMessage("删除流程草稿成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}
	
	
}
