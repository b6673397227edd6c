/*
 * Exposes trigger-parameter records as a Spring service with paged listing, load by id, save and
 * batch delete, each going through BpmTrigerParamRepository and the domain object it creates.
 * Unlike the flow provider, these calls use plain get, save and deleteByIds rather than cascade
 * variants. Every exception is caught and reported with the BPMN task error code instead of being
 * thrown.
 */
package com.lc.ibps.bpmn.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.bpmn.api.IBpmTrigerParamMgrService;
import com.lc.ibps.bpmn.api.IBpmTrigerParamService;
import com.lc.ibps.bpmn.domain.BpmTrigerParam;
import com.lc.ibps.bpmn.persistence.entity.BpmTrigerParamPo;
import com.lc.ibps.bpmn.repository.BpmTrigerParamRepository;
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

@Api(tags = "触发参数", value = "触发参数控制类")
@Service
public class BpmTrigerParamProvider extends GenericProvider implements IBpmTrigerParamService,IBpmTrigerParamMgrService{

	/**
	 * The only collaborator: it runs queries and single loads and creates the domain objects that
	 * perform writes.
	 */
	@Resource
	private BpmTrigerParamRepository bpmTrigerParamRepository;



	
	/**
	 * Same paging path as the flow provider: request to filter, filter to rows, rows to page
	 * object.
	 */
	@ApiOperation(value = "【触发参数】列表", notes = "【触发参数】列表(分页条件查询)数据")
	@Override
	public APIResult<APIPageList<BpmTrigerParamPo>> query(@ApiParam(name = "request", value = "传入请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<BpmTrigerParamPo>> result = new APIResult<APIPageList<BpmTrigerParamPo>>();
		
		try {
			QueryFilter queryFilter = getQueryFilter(request);
			List<BpmTrigerParamPo> bpmTrigerParamList = bpmTrigerParamRepository.query(queryFilter);
			APIPageList<BpmTrigerParamPo> apiPageList = getAPIPageList(bpmTrigerParamList);
			result.setData(apiPageList);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN_TASK.getCode(), StateEnum.ERROR_BPMN_TASK.getText(), e);
		}
		return result;
	}

	/**
	 * Uses plain get rather than the loadCascade used by the flow provider.
	 */
	@ApiOperation(value = "【触发参数】明细页面", notes = "根据id查询对象信息")
	@Override
	public APIResult<BpmTrigerParamPo> get(@ApiParam(name = "id", value = "查询id", required = true) @RequestParam(name = "id", required = true) String id) {
		APIResult<BpmTrigerParamPo> result = new APIResult<BpmTrigerParamPo>();
		try {
			BpmTrigerParamPo bpmTrigerParam = bpmTrigerParamRepository.get(id);
			result.setData(bpmTrigerParam);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN_TASK.getCode(), StateEnum.ERROR_BPMN_TASK.getText(), e);
		}
		return result;
	}

	/**
	 * The posted record is wrapped by newInstance so the domain object's save performs the write;
	 * the success message is set only after save returns.
	 */
	@ApiOperation(value = "保存信息", notes = "保存【触发参数】信息")
	@Override
	public APIResult<Void> save(@ApiParam(name="bpmTrigerParamPo",value="操作的数据",required=true) @RequestBody(required=true) BpmTrigerParamPo bpmTrigerParamPo) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			BpmTrigerParam bpmTrigerParam = bpmTrigerParamRepository.newInstance(bpmTrigerParamPo);
			bpmTrigerParam.save();
			result.setMessage("保存触发参数成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN_TASK.getCode(), StateEnum.ERROR_BPMN_TASK.getText(), e);
		}
		return result;
	}

	/**
	 * A fresh empty domain object serves only as the receiver of deleteByIds for the whole id
	 * array.
	 */
	@ApiOperation(value = "批量删除", notes = "批量删除【触发参数】记录")
	@Override
	public APIResult<Void> remove(@ApiParam(name = "id", value = "删除id", required=true) @RequestParam(name = "id", required = true) String[] ids) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			BpmTrigerParam bpmTrigerParam = bpmTrigerParamRepository.newInstance();
			bpmTrigerParam.deleteByIds(ids);
			result.setMessage("删除触发参数成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN_TASK.getCode(), StateEnum.ERROR_BPMN_TASK.getText(), e);
		}
		return result;
	}

}
