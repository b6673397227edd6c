/*
 * Serves the process engine's operation-log records: the runtime operation types, a filtered list,
 * a single record by id, saving and batch deletion. Reads go through the repository and then
 * through BpmOperLogBuilder before they are returned. Writes go through a domain object made by
 * the same repository. Every method builds an APIResult and fills its data or message inside a try
 * block. On any exception the result is handed to setExceptionResult with the ERROR_BPMN_MONITOR
 * code and text rather than thrown, so callers must inspect the result instead of catching.
 */
package com.lc.ibps.bpmn.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.bpmn.api.IBpmOperLogMgrService;
import com.lc.ibps.bpmn.api.IBpmOperLogService;
import com.lc.ibps.bpmn.api.constant.BpmOperTypeEnum;
import com.lc.ibps.bpmn.builder.BpmOperLogBuilder;
import com.lc.ibps.bpmn.domain.BpmOperLog;
import com.lc.ibps.bpmn.persistence.entity.BpmOperLogPo;
import com.lc.ibps.bpmn.repository.BpmOperLogRepository;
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

@Api(tags ="流程操作日志",value="流程操作日志控制类")
@Service
public class BpmOperLogProvider extends GenericProvider  implements IBpmOperLogService,IBpmOperLogMgrService{

	/**
	 * Injected repository that is both the data source for reads and the factory for the domain
	 * objects that do saving and deleting.
	 */
	@Resource
	private BpmOperLogRepository bpmOperLogRepository;
	
	/**
	 * Needs no database access: the list comes straight from BpmOperTypeEnum.listRuntime() and is
	 * set as the result data.
	 */
	@ApiOperation(value = "【流程操作日志】明细页面", notes = "【流程操作日志】明细页面")
	@Override
	public APIResult<List<BpmOperTypeEnum>> bpmOperTypeEnumList(){
		APIResult<List<BpmOperTypeEnum>> result = new APIResult<List<BpmOperTypeEnum>>();
		try {
			List<BpmOperTypeEnum> operTypeList = BpmOperTypeEnum.listRuntime();
			result.setData(operTypeList);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN_MONITOR.getCode(), StateEnum.ERROR_BPMN_MONITOR.getText(), e);
		}
		return result;
	}
	
	
	
	@ApiOperation(value = "【流程操作日志】列表", notes = "【流程操作日志】列表(分页条件查询)数据")
	@Override
	public APIResult<APIPageList<BpmOperLogPo>> query(
			@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<BpmOperLogPo>> result = new APIResult<APIPageList<BpmOperLogPo>>();

		try {
			// The filter is built only from what the request carries; unlike the notification
			// listing, no user id is added, so the rows depend entirely on the client's
			// conditions.
			QueryFilter queryFilter = this.getQueryFilter(request);
			List<BpmOperLogPo> bpmOperLogList = bpmOperLogRepository.query(queryFilter);
			//数据回填
			BpmOperLogBuilder.build(bpmOperLogList);
			// The builder's return value is ignored, so its fill step must change the listed
			// records in place. It has to run before this wrapping for the returned page to hold
			// the filled values.
			APIPageList<BpmOperLogPo> apiPageList = getAPIPageList(bpmOperLogList);

			result.setData(apiPageList);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN_MONITOR.getCode(), StateEnum.ERROR_BPMN_MONITOR.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "【流程操作日志】明细页面", notes = "根据id查询对象信息")
	@Override
	public APIResult<BpmOperLogPo> get(
			@ApiParam(name = "id", value = "查询id", required = true) @RequestParam(name = "id", required = true) String id) {
		APIResult<BpmOperLogPo> result = new APIResult<BpmOperLogPo>();

		try {
			// The single record goes through the same builder fill step as the list query, so list
			// rows and detail views are populated alike.
			BpmOperLogPo bpmOperLog = bpmOperLogRepository.get(id);
			//数据回填
			BpmOperLogBuilder.build(bpmOperLog);
			result.setData(bpmOperLog);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN_MONITOR.getCode(), StateEnum.ERROR_BPMN_MONITOR.getText(), e);
		}
		return result;
	}
	
	@ApiOperation(value = "保存信息", notes = "保存【流程操作日志】信息")
	@Override
	public APIResult<Void> save(
		@ApiParam(name = "bpmOperLogPo", value = "保存的数据", required = true) @RequestBody(required = true) BpmOperLogPo bpmOperLogPo) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// The posted data is wrapped in a domain object and save() on it does the persisting,
			// so the provider holds no storage logic itself.
			BpmOperLog bpmOperLog = bpmOperLogRepository.newInstance(bpmOperLogPo);
			bpmOperLog.save();
			// A message is set only on success; on failure setExceptionResult fills the result
			// instead.
			result.setMessage("保存流程操作日志成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN_MONITOR.getCode(), StateEnum.ERROR_BPMN_MONITOR.getText(), e);
		}
		return result;
	}
	
	@ApiOperation(value = "批量删除", notes = "批量删除【流程操作日志】记录")
	@Override
	public APIResult<Void> remove(@ApiParam(name = "id", value = "查询id", required = true) @RequestParam(name = "id", required = true) String[] ids) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// A bare domain instance is enough here because the ids are passed to deleteByIds
			// directly. The ids arrive as repeated "id" request parameters.
			BpmOperLog bpmOperLog = bpmOperLogRepository.newInstance();
			bpmOperLog.deleteByIds(ids);
			result.setMessage("删除流程操作日志成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN_MONITOR.getCode(), StateEnum.ERROR_BPMN_MONITOR.getText(), e);
		}
		return result;
	}
	
}
