/*
 * Serves workflow statistics endpoints. Each method queries task, instance, history, type or
 * organization data through the injected repositories and services, and wraps the outcome in an
 * APIResult. Most methods read the current user from ContextUtil to scope their queries or
 * describe that user. A failed type, organization or employee lookup is turned into a
 * BaseException. Any exception is caught and reported with the ERROR_BPMN_STATISTICS state, so
 * callers get a result object rather than a thrown error. The only shared state is the injected
 * dependencies, so the methods need no call order.
 */
package com.lc.ibps.bpmn.provider;

import com.google.common.collect.Maps;
import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.model.PartyEmployee;
import com.lc.ibps.api.base.model.User;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.common.cat.constants.CategoryConstants;
import com.lc.ibps.api.org.constant.PartyRelType;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.bpmn.api.IBpmStatisticsService;
import com.lc.ibps.bpmn.builder.BpmStatisticsBuilder;
import com.lc.ibps.bpmn.model.statistics.EndStatVO;
import com.lc.ibps.bpmn.model.statistics.PandingStatVO;
import com.lc.ibps.bpmn.model.statistics.RunningStatVO;
import com.lc.ibps.bpmn.repository.BpmInstHisRepository;
import com.lc.ibps.bpmn.repository.BpmInstRepository;
import com.lc.ibps.bpmn.repository.BpmTaskAssignRepository;
import com.lc.ibps.bpmn.repository.BpmTaskRepository;
import com.lc.ibps.bpmn.utils.PartyUtil;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.common.api.ITypeService;
import com.lc.ibps.common.cat.persistence.entity.TypePo;
import com.lc.ibps.org.api.IPartyEmployeeService;
import com.lc.ibps.org.api.IPartyEntityService;
import com.lc.ibps.org.api.IPartyOrgService;
import com.lc.ibps.org.api.IPartyRelService;
import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;
import com.lc.ibps.org.party.persistence.entity.PartyOrgPo;
import com.lc.ibps.org.party.persistence.entity.PartyRelPo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.RequestBody;

@Api(tags = "流程统计", value = "流程统计")
@Service
public class BpmStatisticsProvider extends GenericProvider implements IBpmStatisticsService {

	@Resource
	private BpmTaskRepository bpmTaskRepository;
	@Resource
	private BpmInstRepository bpmInstRepository;
	@Resource
	private BpmInstHisRepository bpmInstHisRepository;
	
	@Resource
	private BpmTaskAssignRepository bpmTaskAssignRepository;
	@Autowired
	private IPartyEntityService partyEntityService;
	@Autowired
	private ITypeService typeService;
	@Autowired
	private IPartyOrgService partyOrgService;
	
	@Autowired
	private IPartyEmployeeService partyEmployeeService;
	
	@Autowired
	private IPartyRelService partyRelService;
	
	@Override
	@ApiOperation(value = "pending", notes = "pending")
	public APIResult<Map<String, Object>> pending() {
		APIResult<Map<String, Object>> result = new APIResult<Map<String, Object>>();
		try {
			//组织建模-部门主管
			Map<String, Object> pendingMap = Maps.newHashMap();
			User curUser = ContextUtil.getCurrentUser();
			String orgId = "";
			if(!curUser.isSuper()) {
				//查当前用户的主部门
				APIResult<PartyEmployeePo> employeeResult = partyEmployeeService.get(curUser.getUserId());
				// A failed employee lookup is rethrown so the catch block reports it; super users
				// skip this whole lookup.
				if(!employeeResult.isSuccess()) {
					throw new BaseException(employeeResult.getCause());
				}
				PartyEmployee employee = employeeResult.getData();
				// An employee record with no group skips the manager check entirely, leaving orgId
				// out of the map.
				if(BeanUtils.isNotEmpty(employee) && StringUtil.isNotEmpty(employee.getGroupID())) {
					orgId = employee.getGroupID();
					APIResult<PartyRelPo> relResult = partyRelService.getByMainIdSubIdBiz(orgId, curUser.getUserId(), PartyRelType.ORG_MANAGER.key());
					if(!relResult.isSuccess()) {
						throw new BaseException(relResult.getCause());
					}
					PartyRelPo partyRelPo = relResult.getData();
					// An empty relation means the user does not manage their main department, so
					// only the local variable holds the department id, not the map.
					if(BeanUtils.isNotEmpty(partyRelPo)) {
						pendingMap.put("orgId", orgId);
					}
				}
			}
			
			pendingMap.put("isSuper", curUser.isSuper());
			pendingMap.put("userId", curUser.getUserId());
			result.setData(pendingMap);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN_STATISTICS.getCode(),
					StateEnum.ERROR_BPMN_STATISTICS.getText(), e);
		}
		return result;
	}
	
	@Override
	@ApiOperation(value = "待办事项统计", notes = "待办事项统计")
	public APIResult<APIPageList<PandingStatVO>> pendingStatistics(
			@ApiParam(name = "request", value = "传入请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<PandingStatVO>> apiResult = new APIResult<APIPageList<PandingStatVO>>();
		try {						
			QueryFilter queryFilter = getQueryFilter(request);
			User curUser = ContextUtil.getCurrentUser();
			if (StringUtils.isEmpty(queryFilter.getParams().get("executorId"))) {
				// The executor list is drawn with the same filter, so it respects the request's
				// conditions.
				List<String> userIds = bpmTaskAssignRepository.queryALLExecutor(queryFilter);
				List<PandingStatVO> result = new ArrayList<PandingStatVO>();
				for (String id : userIds) {
					APIResult<List<PartyEntityPo>> entityResult = partyEntityService.findByUserId(id);

					// An executor whose position lookup fails is skipped silently instead of
					// failing the whole call.
					if (entityResult.isSuccess()) {
						List<PartyEntityPo> pes = entityResult.getData();
						Map<String, String> groups = PartyUtil.convertGroupList(new ArrayList<>(pes),id);
						// The shared filter's executorId is overwritten on each pass so
						// queryPendingStat sees the executor being processed. Example: executors
						// [a, b] query with executorId=a, then b, and the filter ends holding b.
						queryFilter.addParamsFilter("executorId", id);
						List<PandingStatVO> list = bpmTaskRepository.queryPendingStat(id, groups, queryFilter);
						// Only the first row per executor is kept; an empty list or an empty first
						// row adds nothing, so that executor drops out.
						if (list.size() > 0 && BeanUtils.isNotEmpty(list.get(0))) {
							result.add(list.get(0));
						}
					}
				}
				APIPageList<PandingStatVO> apiPageList = getAPIPageList(BpmStatisticsBuilder.build(result));
				apiResult.setData(apiPageList);
				return apiResult;
			}
			// 根据userId 查询当前用户的岗位
			APIResult<List<PartyEntityPo>> entityResult = partyEntityService.findByUserId(curUser.getUserId());
			// A failed position lookup returns a result with no data and the lookup's error.
			if (!entityResult.isSuccess()) {
				apiResult.setState(entityResult.getState());
				apiResult.setMessage(entityResult.getMessage());
				return apiResult;
			}
			List<PartyEntityPo> pes = entityResult.getData();
			// Groups are built with ContextUtil.getCurrentUserId() here, while the query below
			// uses curUser.getUserId().
			Map<String, String> groups = PartyUtil.convertGroupList(new ArrayList<>(pes),
					ContextUtil.getCurrentUserId());
			List<PandingStatVO> list = bpmTaskRepository.queryPendingStat(curUser.getUserId(), groups, queryFilter);
			APIPageList<PandingStatVO> apiPageList =  getAPIPageList(list);
			apiResult.setData(apiPageList);
		} catch (Exception e) {
			setExceptionResult(apiResult, StateEnum.ERROR_BPMN_STATISTICS.getCode(),
					StateEnum.ERROR_BPMN_STATISTICS.getText(), e);
		}
		return apiResult;
	}

	@Override
	@ApiOperation(value = "运行中事项统计", notes = "运行中事项统计")
	public APIResult<APIPageList<RunningStatVO>> runningStatistics(
			@ApiParam(name = "request", value = "传入请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<RunningStatVO>> result = new APIResult<APIPageList<RunningStatVO>>();
		try {
			QueryFilter queryFilter = getQueryFilter(request);
			User curUser = ContextUtil.getCurrentUser();
			// Running-instance statistics come straight from the repository, given the filter, the
			// current user id and the super flag, and are paged without further processing.
			List<RunningStatVO> list = bpmInstRepository.queryRunningStat(queryFilter, curUser.getUserId(),curUser.isSuper());
			APIPageList<RunningStatVO> apiPageList =  getAPIPageList(list);
			result.setData(apiPageList);
		}catch(Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN_STATISTICS.getCode(),
					StateEnum.ERROR_BPMN_STATISTICS.getText(), e);
		}
		return result;
	}
	@Override
	@ApiOperation(value = "结束实例统计", notes = "结束实例统计")
	public APIResult<APIPageList<EndStatVO>> endStatistics(
			@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<EndStatVO>> result = new APIResult<APIPageList<EndStatVO>>();
		try {
			QueryFilter queryFilter = getQueryFilter(request);
			User curUser = ContextUtil.getCurrentUser();
			// Ended-instance statistics are read from the history repository with the same
			// arguments as the running statistics.
			List<EndStatVO> list = bpmInstHisRepository.queryEndStat(queryFilter, curUser.getUserId(),curUser.isSuper());
			APIPageList<EndStatVO> apiPageList =  getAPIPageList(list);
			result.setData(apiPageList);
		}catch(Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN_STATISTICS.getCode(),
					StateEnum.ERROR_BPMN_STATISTICS.getText(), e);
		}
		return result;
	}
	@Override
	@ApiOperation(value = "分类统计", notes = "分类统计")
	public APIResult<Map<String, Object>> typeStatistics() {
		APIResult<Map<String, Object>> result = new APIResult<Map<String, Object>>();
		try {
			// Loads the flow-category types; a failed lookup is rethrown and reported through the
			// catch block.
			APIResult<List<TypePo>> typeResult = typeService.findByCategoryKey(CategoryConstants.CAT_FLOW.key());
			if(!typeResult.isSuccess()) {
				throw new BaseException(typeResult.getCause());
			}
			List<TypePo> list = typeResult.getData();
			TypePo typePo = new TypePo();
			typePo.setName("其他");
			typePo.setTypeKey("$null");
			// Appends a catch-all "其他" type keyed "$null" to the service's list. The list
			// therefore has one more entry than was returned; for example, three types become
			// four, with the catch-all last. If the returned list is null or cannot be added to,
			// the exception is reported as a statistics error.
			list.add(typePo);
			
			// The toolbar print position and the fixed report name are passed along so the client
			// can render the type report.
			String printPosition = AppUtil.getProperty("report.raqsoft.toolbar.printPosition");
			Map<String, Object> typeStatisticsMap = Maps.newHashMap();
			typeStatisticsMap.put("printPosition", printPosition);
			typeStatisticsMap.put("types", list);
			typeStatisticsMap.put("reportName", "demo_statistics_type");
			result.setData(typeStatisticsMap);
		}catch(Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN_STATISTICS.getCode(),
					StateEnum.ERROR_BPMN_STATISTICS.getText(), e);
		}
		return result;
	}
	
	@Override
	@ApiOperation(value = "个人待办事项统计", notes = "个人待办事项统计")
	public APIResult<Map<String, Object>> personPendingStatistics() {
		APIResult<Map<String, Object>> result = new APIResult<Map<String, Object>>();
		try {
			Map<String, Object> personPendingStatisticsMap = Maps.newHashMap();	
			// Returns every organization plus the print position; unlike the other statistics,
			// nothing here depends on the current user.
			APIResult<List<PartyOrgPo>>  orgResult = partyOrgService.findAll();
			if(!orgResult.isSuccess()) {
				throw new BaseException(orgResult.getCause());
			}
			List<PartyOrgPo> orgList = orgResult.getData();
			personPendingStatisticsMap.put("orgList", orgList);		
			String printPosition = AppUtil.getProperty("report.raqsoft.toolbar.printPosition");
			personPendingStatisticsMap.put("printPosition", printPosition);
			result.setData(personPendingStatisticsMap);
		}catch(Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN_STATISTICS.getCode(),
					StateEnum.ERROR_BPMN_STATISTICS.getText(), e);
		}
		return result;
	}
}
