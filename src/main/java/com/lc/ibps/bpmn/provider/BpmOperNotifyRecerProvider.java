/*
 * Serves notification receiver records with plain list, get, save and batch delete operations.
 * Unlike the notification provider, it adds no user condition and runs no builder fill step, so
 * records come back exactly as the repository returns them. Writes go through a domain object from
 * the repository. Failures are reported through setExceptionResult with the ERROR_BPMN code and
 * text.
 */
package com.lc.ibps.bpmn.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.bpmn.api.IBpmOperNotifyRecerMgrService;
import com.lc.ibps.bpmn.api.IBpmOperNotifyRecerService;
import com.lc.ibps.bpmn.domain.BpmOperNotifyRecer;
import com.lc.ibps.bpmn.persistence.entity.BpmOperNotifyRecerPo;
import com.lc.ibps.bpmn.repository.BpmOperNotifyRecerRepository;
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

@Api(tags ="流程通知接收列表",value="流程通知接收列表控制类")
@Service
public class BpmOperNotifyRecerProvider extends GenericProvider  implements IBpmOperNotifyRecerService,IBpmOperNotifyRecerMgrService{

	/**
	 * Injected repository used for reads and as the factory for the domain objects behind save and
	 * remove.
	 */
	@Resource
	private BpmOperNotifyRecerRepository bpmOperNotifyRecerRepository;
	
	@ApiOperation(value = "【流程通知接收列表】列表", notes = "【流程通知接收列表】列表(分页条件查询)数据")
	@Override
	public APIResult<APIPageList<BpmOperNotifyRecerPo>> query(
			@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<BpmOperNotifyRecerPo>> result = new APIResult<APIPageList<BpmOperNotifyRecerPo>>();

		try {
			// The filter is exactly what the request carries; no current-user parameter is added,
			// unlike the notification listing.
			QueryFilter queryFilter = this.getQueryFilter(request);
			
			List<BpmOperNotifyRecerPo> bpmOperNotifyRecerList = bpmOperNotifyRecerRepository.query(queryFilter);
			// The list is wrapped without any builder fill step, so it is returned exactly as
			// queried.
			APIPageList<BpmOperNotifyRecerPo> apiPageList = getAPIPageList(bpmOperNotifyRecerList);

			result.setData(apiPageList);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "【流程通知接收列表】明细页面", notes = "根据id获取对象信息")
	@Override
	public APIResult<BpmOperNotifyRecerPo> get(
			@ApiParam(name = "id", value = "查询id", required = true) @RequestParam(name = "id", required = true) String id) {
		APIResult<BpmOperNotifyRecerPo> result = new APIResult<BpmOperNotifyRecerPo>();

		try {
			// Returned as loaded; there is no fill step and the record is not marked read.
			BpmOperNotifyRecerPo bpmOperNotifyRecer = bpmOperNotifyRecerRepository.get(id);
			result.setData(bpmOperNotifyRecer);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}
	
	@ApiOperation(value = "保存信息", notes = "保存【流程通知接收列表】信息")
	@Override
	public APIResult<Void> save(
		@ApiParam(name = "bpmOperNotifyRecerPo", value = "保存的数据", required = true) @RequestBody(required = true) BpmOperNotifyRecerPo bpmOperNotifyRecerPo) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// The posted data is wrapped in a domain object whose save() does the persisting.
			BpmOperNotifyRecer bpmOperNotifyRecer = bpmOperNotifyRecerRepository.newInstance(bpmOperNotifyRecerPo);
			bpmOperNotifyRecer.save();
			result.setMessage("保存流程通知接收列表成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}
	
	@ApiOperation(value = "批量删除", notes = "批量删除【流程通知接收列表】记录")
	@Override
	public APIResult<Void> remove(@ApiParam(name = "id", value = "查询id", required = true) @RequestParam(name = "id", required = true) String[] ids) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// A bare domain instance is enough because the ids go directly to deleteByIds.
			BpmOperNotifyRecer bpmOperNotifyRecer = bpmOperNotifyRecerRepository.newInstance();
			bpmOperNotifyRecer.deleteByIds(ids);
			result.setMessage("删除流程通知接收列表成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}
	
}
