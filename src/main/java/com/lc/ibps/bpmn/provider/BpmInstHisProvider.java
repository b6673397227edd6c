/*
 * Exposes process-instance history records as API operations. There is a filtered paged query, a
 * lookup by id, a query limited to ended instances whose result is agree, a query driven by a
 * Groovy script, and a query that takes a ready QueryFilter. Filters are sent to
 * BpmInstHisRepository.query, and getAPIPageList wraps the rows as a page. normalPassJson and
 * query4Script also pass the rows through BpmInstHisBuilder.build. Each operation catches any
 * exception and turns it into an ERROR_BPMN result through setExceptionResult, so callers check
 * the APIResult instead of handling a throw.
 */
package com.lc.ibps.bpmn.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.Direction;
import com.lc.ibps.api.base.query.FieldSort;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.core.engine.script.GroovyScriptEngine;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.db.mybatis.domain.DefaultFieldSort;
import com.lc.ibps.base.framework.page.PageList;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.bpmn.api.IBpmInstHisMgrService;
import com.lc.ibps.bpmn.api.IBpmInstHisService;
import com.lc.ibps.bpmn.api.constant.NodeStatus;
import com.lc.ibps.bpmn.api.constant.ProcInstStatus;
import com.lc.ibps.bpmn.builder.BpmInstHisBuilder;
import com.lc.ibps.bpmn.persistence.entity.BpmInstHisPo;
import com.lc.ibps.bpmn.repository.BpmInstHisRepository;
import com.lc.ibps.bpmn.vo.ScriptVo;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.cloud.utils.RequestUtil;
import com.lc.ibps.org.api.IPartyUserService;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * <pre>
 * 描述：流程实例历史 接口实现
 * </pre>
 */
@Api(tags = "流程实例历史", value = "流程实例历史控制类")
@Service
public class BpmInstHisProvider extends GenericProvider implements IBpmInstHisService, IBpmInstHisMgrService {
    @Resource
    private BpmInstHisRepository bpmInstHisRepository;
    /**
     * Used only by normalPassJson, to turn starter account names into user ids.
     */
    @Autowired
    private IPartyUserService partyUserService;
	
	@ApiOperation(value = "【流程实例历史】列表", notes = "【流程实例历史】列表(分页条件查询)数据")
	public APIResult<APIPageList<BpmInstHisPo>> query(@ApiParam(name="request", value="传入查询请求json字符串", required = true) @RequestBody(required=true) APIRequest request) {
		APIResult<APIPageList<BpmInstHisPo>> result = new APIResult<APIPageList<BpmInstHisPo>>();
		try {
			// The filter is built from the request's own conditions, and the rows are returned
			// without passing through BpmInstHisBuilder.
			QueryFilter queryFilter = this.getQueryFilter(request);
			List<BpmInstHisPo> bpmInstHisList = this.bpmInstHisRepository.query(queryFilter);
			APIPageList<BpmInstHisPo> apiPageList = getAPIPageList(bpmInstHisList);
			result.setData(apiPageList);
		} catch (Exception e) {
			this.setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}
	
	
	@ApiOperation(value = "【流程实例历史】明细页面", notes = "根据id查询对象信息")
	public APIResult<BpmInstHisPo> get(@ApiParam(name="id", value="查询id", required = true) @RequestParam(name="id",required=true) String id){
		APIResult<BpmInstHisPo> result = new APIResult<BpmInstHisPo>();
		try {
			BpmInstHisPo bpmInstHis = this.bpmInstHisRepository.get(id);
			result.setData(bpmInstHis);
		} catch (Exception e) {
			// A repository failure is reported inside the result rather than thrown, the same as
			// in every other operation.
			this.setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}
	
	@ApiOperation(value = "查询列表数据", notes = "正常审批通过并通过流程key、发起人过滤，排序-结束时间降序")
	public APIResult<APIPageList<BpmInstHisPo>> normalPassJson(@ApiParam(name="request", value="传入查询请求json字符串", required = true) @RequestBody(required=true) APIRequest request) {
		APIResult<APIPageList<BpmInstHisPo>> result = new APIResult<APIPageList<BpmInstHisPo>>();
		try {
			QueryFilter queryFilter = this.getQueryFilter(request);
			// These two filters are added on top of the caller's conditions, so results are always
			// limited to ended instances with an agree result.
			queryFilter.addFilter("STATUS_", ProcInstStatus.STATUS_END.getKey(), QueryOP.EQUAL);
			queryFilter.addFilter("RESULT_TYPE_", NodeStatus.AGREE.getKey(), QueryOP.EQUAL);
			//未设置结束时间排序，则按照结束时间降序排序。
			List<FieldSort> fieldSortList =queryFilter.getFieldSortList();
			// A caller's sort on END_TIME_ (any case, any direction) is kept as it is. Otherwise
			// END_TIME_ DESC is appended after the caller's sorts, so it only breaks ties; for
			// example [CREATE_TIME_ ASC] becomes [CREATE_TIME_ ASC, END_TIME_ DESC].
			if(!BeanUtils.isEmpty(fieldSortList)){
				boolean hasSort=false;
				for(FieldSort sort:fieldSortList){
					if("END_TIME_".equalsIgnoreCase(sort.getField())){
						hasSort=true;
						break;
					}
				}
				if(!hasSort){
					fieldSortList.add(new DefaultFieldSort("END_TIME_", Direction.DESC));
				}
			}else{
				fieldSortList=new ArrayList<>();
				fieldSortList.add(new DefaultFieldSort("END_TIME_", Direction.DESC));
			}
			// Setting the list back is needed because the else branch may have created a new list
			// that the filter does not yet hold.
			queryFilter.setFieldSortList(fieldSortList);
			
			// The scope defaults to "all", and any value other than "spec" adds no key filter.
			// "spec" with no keys throws, and the catch below turns that into an error result.
			String bpmDefScope=RequestUtil.getString(request, "bpmDefScope","all");
			String[] bpmDefKeys =RequestUtil.getStringAryByStr(request, "bpmDefKey");
			if("spec".equals(bpmDefScope)){
				if(BeanUtils.isEmpty(bpmDefKeys)){
					logger.warn("流程定义key为空！");
					throw new BaseException("流程定义key为空！");
				}else{
					queryFilter.addFilter("PROC_DEF_KEY_", bpmDefKeys, QueryOP.IN);
				}
			}
			
			// "current" (the default) limits rows to the signed-in user. "spec" limits them to the
			// listed accounts. Any other value adds no starter filter.
			String starterScope = RequestUtil.getString(request, "starterScope","current");
			String[] starters = RequestUtil.getStringAryByStr(request, "starter");
			if("current".equals(starterScope)){
				queryFilter.addFilter("CREATE_BY_", ContextUtil.getCurrentUserId(), QueryOP.EQUAL);
			}else if("spec".equals(starterScope)){
				if(BeanUtils.isEmpty(starters)){
					logger.warn("指定人员账号为空！");
					throw new BaseException("指定人员账号为空！");
				}else{
					List<String> starterIds= new ArrayList<String>();
					PartyUserPo user=null;
					APIResult<PartyUserPo> userResult =null;
					for(String account:starters){
						// A failed lookup aborts the whole query with its cause. An account that
						// resolves to no user is skipped; for example, accounts a,b where only a
						// exists give CREATE_BY_ IN [id of a]. The query fails only when no
						// account resolves.
						userResult = this.partyUserService.getByAccount(account);
						if(!userResult.isSuccess()){
							throw new BaseException(userResult.getCause());
						}else{
							user=userResult.getData();
							if(!BeanUtils.isEmpty(user)){
								starterIds.add(user.getUserId());
							}
						}
					}
					if(BeanUtils.isEmpty(starterIds)){
						logger.warn("指定人员ID为空！");
						throw new BaseException("指定人员ID为空！");
					}else{
						queryFilter.addFilter("CREATE_BY_", starterIds, QueryOP.IN);
					}
				}
			}
			// The result is cast to PageList; any other List type would throw ClassCastException,
			// which the catch reports as an error.
			PageList<BpmInstHisPo> bpmInstHisList = (PageList<BpmInstHisPo>) this.bpmInstHisRepository.query(queryFilter);
			BpmInstHisBuilder.build(bpmInstHisList);
			APIPageList<BpmInstHisPo> resultList = getAPIPageList(bpmInstHisList);
			result.setData(resultList);
		} catch (Exception e) {
			this.setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "【流程实例历史】查询列表数据", notes = "获取脚本的值，脚本有且只有一个参数QueryFilter")
	public APIResult<Object> normalPassJsonByScriptValue(@ApiParam(name="scriptVo", value="脚本片段", required = true) @RequestBody(required=true)ScriptVo scriptVo){
		APIResult<Object> result = new APIResult<Object>();
		try {
			String script=scriptVo.getScript();
			Map<String, Object> vars = new HashMap<>();

			// The filter comes from the no-argument getQueryFilter, not from the ScriptVo. The
			// script sees it under the variable name queryFilter.
			QueryFilter queryFilter = this.getQueryFilter();
			vars.put("queryFilter", queryFilter);

			GroovyScriptEngine groovyScriptEngine = AppUtil.getBean(GroovyScriptEngine.class);
			Object res = groovyScriptEngine.executeObject(script, vars);
			// Only a List becomes the data. Any other return value, including null, leaves the
			// data unset and sets only a message, without going through setExceptionResult.
			if(res instanceof List){
				result.setData(res);
			}else{
				logger.warn("script return type is wrong.");
				result.setMessage("script return type is wrong.");
			}
		} catch (Exception e) {
			this.setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	@Override
	public APIResult<APIPageList<BpmInstHisPo>> query4Script(
			@ApiParam(name="queryFilter", value="传入查询请求json字符串", required = true) @RequestBody(required=true) QueryFilter queryFilter) {
		APIResult<APIPageList<BpmInstHisPo>> result = new APIResult<APIPageList<BpmInstHisPo>>();
		try {
			// The given filter is used as is, with none of the status, scope or sort defaults that
			// normalPassJson adds.
			List<BpmInstHisPo> bpmInstHisList = this.bpmInstHisRepository.query(queryFilter);
			APIPageList<BpmInstHisPo> apiPageList = getAPIPageList(bpmInstHisList);
			// Here build runs after the page wrapper is created, whereas normalPassJson runs it
			// before wrapping.
			BpmInstHisBuilder.build(bpmInstHisList);
			result.setData(apiPageList);
		} catch (Exception e) {
			this.setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

}
