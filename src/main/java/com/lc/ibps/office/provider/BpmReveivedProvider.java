/*
 * Serves the "work sent to me" side of personal office for the current user: pending tasks,
 * handled instances (all or ended), completed and revocable instances, the user's approval
 * records, and task revocation. Every list endpoint follows the same path. It builds a QueryFilter
 * from the request, adds user-specific conditions, queries a repository and wraps the rows with
 * getAPIPageList. Any exception is turned into an ERROR_BPMN result. pending first fetches the
 * user's party entities from the party service and turns them with PartyUtil into a group map, so
 * the task query gets the groups as well as the user id. StopWatchUtil marks timing around that
 * query.
 */
package com.lc.ibps.office.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.model.PartyEntity;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.monitor.StopWatchUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.bpmn.api.service.BpmTaskService;
import com.lc.ibps.bpmn.builder.BpmTaskBuilder;
import com.lc.ibps.bpmn.helper.BpmInstBuilder;
import com.lc.ibps.bpmn.persistence.entity.BpmApprovePo;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.repository.BpmApproveRepository;
import com.lc.ibps.bpmn.repository.BpmInstRepository;
import com.lc.ibps.bpmn.repository.BpmTaskRepository;
import com.lc.ibps.bpmn.utils.PartyUtil;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.cloud.utils.RequestUtil;
import com.lc.ibps.office.api.IBpmReceivedService;
import com.lc.ibps.org.api.IPartyEntityService;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

@Api(tags = "个人办公-流程中心", value = "个人办公-流程中心")
@Service
public class BpmReveivedProvider extends GenericProvider implements IBpmReceivedService {

	@Resource
	private BpmApproveRepository bpmApproveRepository;
	@Resource
	private BpmTaskRepository bpmTaskRepository;
	@Resource
	private BpmInstRepository bpmInstRepository;
	@Resource
	private BpmTaskService bpmTaskService;
	@Autowired
	private IPartyEntityService partyEntityService;

	@ApiOperation(value = "我的待办列表", notes = "我的待办列表")
	public APIResult<APIPageList<BpmTaskPo>> pending(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request)
	{
		APIResult<APIPageList<BpmTaskPo>> result = new APIResult<APIPageList<BpmTaskPo>>();
		try {
			QueryFilter queryFilter = getQueryFilter(request);
			String userId = ContextUtil.getCurrentUserId();
			// 参与人类型集合。如：组织、角色、流程岗等
			List<PartyEntity> pes = new ArrayList<PartyEntity>();
			
			// 获取用户所属的参与人列表
			APIResult<List<PartyEntityPo>> entitysResult = partyEntityService.findByUserId(userId);
			// A failed party lookup throws BaseException with its cause, which the catch below
			// turns into an error result, so pending returns no list at all rather than a partial
			// one.
			if (!entitysResult.isSuccess()) {
				throw new BaseException(entitysResult.getCause());
			}
			// Null or empty data leaves pes empty; convertGroupList is still called with the empty
			// list and the user id.
			if (BeanUtils.isNotEmpty(entitysResult.getData())) {
				pes.addAll(entitysResult.getData());
			}
			
			Map<String, String> groups = PartyUtil.convertGroupList(pes, userId);
			// taskType is optional; when it is absent or empty no taskType parameter reaches the
			// query.
			String taskType = RequestUtil.getString(request, "taskType");
			if(StringUtil.isNotEmpty(taskType)){
				queryFilter.addParamsFilter("taskType", taskType);
			}
			// Marks stage "2" before and stage "3" after the repository call, so the measured
			// interval covers queryByUser alone.
			StopWatchUtil.stopAndStartNew("BpmReceivedProcessController","pendingJson", "2");
			List<BpmTaskPo> list = bpmTaskRepository.queryByUser(userId, groups, queryFilter);
			StopWatchUtil.stopAndStartNew("BpmReceivedProcessController","pendingJson", "3");
			// Post-processes the rows for the current user before paging, so the page wraps the
			// built tasks.
			BpmTaskBuilder.buildto(list, ContextUtil.getCurrentUserId());
			APIPageList<BpmTaskPo> apiPageList = getAPIPageList(list);
			result.setData(apiPageList);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}
	
	@ApiOperation(value = "我的已办事宜", notes = "我的已办事宜")
	public APIResult<APIPageList<BpmInstPo>> handled(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request)
	{
		APIResult<APIPageList<BpmInstPo>> result = new APIResult<APIPageList<BpmInstPo>>();
		try {
			QueryFilter queryFilter = getQueryFilter(request);
			String userId = ContextUtil.getCurrentUserId();
			List<BpmInstPo> list;
			// The "end" flag picks the source. When it is true, queryEndHandled takes the user id
			// as an argument. Otherwise the id goes in as the "userId" named parameter to
			// queryAllHandled.
			Boolean isEnd = RequestUtil.getBoolean(request, "end");
			if(isEnd){
				list = bpmInstRepository.queryEndHandled(userId,queryFilter);
			} else {
				queryFilter.addParamsFilter("userId", userId);
				list = bpmInstRepository.queryAllHandled(queryFilter);
			}
			// Both branches share this step, so ended and all-handled lists are built the same
			// way.
			BpmInstBuilder.build(list);
			APIPageList<BpmInstPo> apiPageList = getAPIPageList(list);
			result.setData(apiPageList);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}
	
	@ApiOperation(value = "我的已办事宜", notes = "我的已办事宜")
	public APIResult<APIPageList<BpmInstPo>> myHandled(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request)
	{
		APIResult<APIPageList<BpmInstPo>> result = new APIResult<APIPageList<BpmInstPo>>();
		try {
			QueryFilter queryFilter = getQueryFilter(request);
			String userId = ContextUtil.getCurrentUserId();
			// Unlike handled, there is no "end" switch; queryHandled always takes the user id as a
			// separate argument.
			List<BpmInstPo> list = bpmInstRepository.queryHandled(userId,queryFilter);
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
	public APIResult<APIPageList<BpmInstPo>> completed(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<BpmInstPo>> result = new APIResult<APIPageList<BpmInstPo>>();
		try {
			QueryFilter queryFilter = getQueryFilter(request);
			String userId = ContextUtil.getCurrentUserId();
			// Same query and shape as the completed list in the initiated provider; no
			// BpmInstBuilder step is applied.
			List<BpmInstPo> list = bpmInstRepository.queryCompleted(userId, queryFilter);
			APIPageList<BpmInstPo> apiPageList = getAPIPageList(list);
			result.setData(apiPageList);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}
	
	@ApiOperation(value = "我的可撤销列表", notes = "我的可撤销列表")
	public APIResult<APIPageList<BpmInstPo>> handledRevokable(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<BpmInstPo>> result = new APIResult<APIPageList<BpmInstPo>>();
		try {
			QueryFilter queryFilter = getQueryFilter(request);
			String userId = ContextUtil.getCurrentUserId();
			// Revocable instances come back from queryRevoke without any BpmInstBuilder step.
			List<BpmInstPo> list = bpmInstRepository.queryRevoke(userId, queryFilter);
			APIPageList<BpmInstPo> apiPageList = getAPIPageList(list);
			result.setData(apiPageList);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}
	
	@Override
	@ApiOperation(value = "已办任务列表", notes = "已办任务列表")
	public APIResult<APIPageList<BpmApprovePo>> handledTask(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<BpmApprovePo>> result = new APIResult<APIPageList<BpmApprovePo>>();
		try {
			QueryFilter queryFilter = getQueryFilter(request);
			String userId = ContextUtil.getCurrentUserId();
			// The AUDITOR_ condition is added after the caller's own filters, so the caller can
			// narrow the list but every row still needs the current user as auditor.
			queryFilter.addFilter("AUDITOR_", userId, QueryOP.EQUAL);
			List<BpmApprovePo> list = bpmApproveRepository.queryHandled(queryFilter);
			APIPageList<BpmApprovePo> apiPageList = getAPIPageList(list);
			result.setData(apiPageList);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}
	
	@ApiOperation(value = "流程任务撤回", notes = "流程任务撤回")
	public APIResult<Void> revoke(@ApiParam(name = "procInstId", value = "实例ID", required = true) @RequestParam(name = "procInstId", required = true) String procInstId, 
			@ApiParam(name = "taskId", value = "任务ID", required = true) @RequestParam(name = "taskId", required = true) String taskId,
			@ApiParam(name = "nodeId", value = "节点ID", required = true) @RequestParam(name = "nodeId", required = true) String nodeId) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// All three ids go straight to recover. On success the result carries neither data nor
			// a message, unlike removeDraft; on failure the usual ERROR_BPMN result is returned.
			bpmTaskService.recover(procInstId, taskId, nodeId);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}
	

}
