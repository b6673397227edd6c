/*
 * Serves process notifications for the current user: a filtered list, a detail view that marks the
 * item read, bulk marking as read, saving and cascading delete. The current user id from
 * ContextUtil is used when listing, when opening and when marking read, both as a query parameter
 * or reader and as an input to BpmOperNotifyBuilder when results are filled. Every method reports
 * failures through setExceptionResult with the ERROR_BPMN code and text instead of throwing.
 */
package com.lc.ibps.bpmn.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.bpmn.api.IBpmOperNotifyMgrService;
import com.lc.ibps.bpmn.api.IBpmOperNotifyService;
import com.lc.ibps.bpmn.builder.BpmOperNotifyBuilder;
import com.lc.ibps.bpmn.domain.BpmOperNotify;
import com.lc.ibps.bpmn.persistence.entity.BpmOperNotifyPo;
import com.lc.ibps.bpmn.repository.BpmOperNotifyRepository;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

@Api(tags ="流程通知",value="流程通知控制类")
@Service
public class BpmOperNotifyProvider extends GenericProvider  implements IBpmOperNotifyService,IBpmOperNotifyMgrService{

	@Resource
	private BpmOperNotifyRepository bpmOperNotifyRepository;
	
	@ApiOperation(value = "【流程通知】列表", notes = "【流程通知】列表(分页条件查询)数据")
	@Override
	public APIResult<APIPageList<BpmOperNotifyPo>> query(
			@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<BpmOperNotifyPo>> result = new APIResult<APIPageList<BpmOperNotifyPo>>();

		try {
			QueryFilter queryFilter = this.getQueryFilter(request);
			
			// Adds the current user id as the "cuser" parameter on top of the client's conditions.
			// The client cannot leave it out, and how it narrows the rows is decided by the
			// repository query.
			queryFilter.addParamsFilter("cuser", ContextUtil.getCurrentUserId());
			
			List<BpmOperNotifyPo> bpmOperNotifyList = bpmOperNotifyRepository.query(queryFilter);
			//数据回填
			BpmOperNotifyBuilder.build(bpmOperNotifyList, ContextUtil.getCurrentUserId());
			// The builder has already been given the list and the current user id and must fill
			// the records in place, because its return value is unused.
			APIPageList<BpmOperNotifyPo> apiPageList = getAPIPageList(bpmOperNotifyList);

			result.setData(apiPageList);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "【流程通知】明细页面", notes = "根据id获取对象信息")
	@Override
	public APIResult<BpmOperNotifyPo> get(
			@ApiParam(name = "id", value = "查询id", required = true) @RequestParam(name = "id", required = true) String id, 
			@ApiParam(name = "show", value = "show", required = true) @RequestParam(name = "show", required = false) Boolean show) {
		APIResult<BpmOperNotifyPo> result = new APIResult<BpmOperNotifyPo>();

		try {
			BpmOperNotifyPo bpmOperNotify = null;
			
			// Boolean.TRUE.equals copes with the optional "show" parameter being absent. For
			// example, show omitted gives null and uses get(id), while show=true uses
			// loadCascade(id).
			if(Boolean.TRUE.equals(show)){
				bpmOperNotify = bpmOperNotifyRepository.loadCascade(id);
			}else{
				bpmOperNotify = bpmOperNotifyRepository.get(id);
			}
			// Opening a detail has a side effect: after loading, the notification is marked read
			// for the current user whatever the value of show. If that step throws, the result
			// carries the error and no data.
			BpmOperNotify bpmOperNotifyDomain = bpmOperNotifyRepository.newInstance();
			bpmOperNotifyDomain.read(id, ContextUtil.getCurrentUserId());
			
			//数据回填
			BpmOperNotifyBuilder.build(bpmOperNotify, ContextUtil.getCurrentUserId());
			result.setData(bpmOperNotify);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}
	
	
	/**
	 * Uses the String[] form of read, so every listed id is marked read for the current user in
	 * one domain call.
	 */
	@ApiOperation(value = "【流程通知】标记已读", notes = "【流程通知】标记已读")
	@Override
	public APIResult<Void> readAll(
			@ApiParam(name = "ids", value = "ids", required = true) @RequestParam(name = "ids", required = true) String[] ids) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			BpmOperNotify bpmOperNotifyDomain = bpmOperNotifyRepository.newInstance();
			bpmOperNotifyDomain.read(ids, ContextUtil.getCurrentUserId());
			
			result.setMessage("流程通知标记已读成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
		
	}
	
	
	@ApiOperation(value = "保存信息", notes = "保存【流程通知】信息")
	@Override
	public APIResult<Void> save(
			@ApiParam(name = "bpmOperNotifyPo", value = "保存的数据", required = true) @RequestBody(required = true) BpmOperNotifyPo bpmOperNotifyPo) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			BpmOperNotify bpmOperNotify = bpmOperNotifyRepository.newInstance(bpmOperNotifyPo);
			// Uses saveCascade, unlike the plain save in the log and receiver providers; remove
			// below likewise uses deleteByIdsCascade.
			bpmOperNotify.saveCascade();
			result.setMessage("保存流程通知成功");

		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}
	
	@ApiOperation(value = "批量删除", notes = "批量删除【流程通知】记录")
	@Override
	public APIResult<Void> remove(@ApiParam(name = "id", value = "查询id", required = true) @RequestParam(name = "id", required = true) String[] ids) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			BpmOperNotify bpmOperNotify = bpmOperNotifyRepository.newInstance();
			bpmOperNotify.deleteByIdsCascade(ids);
			result.setMessage("删除流程通知成功");

		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}
	
}
