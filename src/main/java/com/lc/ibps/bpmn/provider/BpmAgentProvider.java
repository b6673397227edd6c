/*
 * Serves agent records with paged listing, lookup, cascading save and delete, and an enable
 * switch. Listing is limited to the caller's own delegations unless the caller is a super user.
 * Both listed and single records pass through BpmAgentBuilder before they go out. Writes run on
 * domain objects made by the injected repository: the cascading save and delete, and setEnable.
 * Every method catches exceptions and reports them in the APIResult with the ERROR_BPMN code and
 * text instead of throwing.
 */
package com.lc.ibps.bpmn.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.bpmn.api.IBpmAgentMgrService;
import com.lc.ibps.bpmn.api.IBpmAgentService;
import com.lc.ibps.bpmn.builder.BpmAgentBuilder;
import com.lc.ibps.bpmn.domain.BpmAgent;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentPo;
import com.lc.ibps.bpmn.repository.BpmAgentRepository;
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

@Api(tags = "流程代理", value = "流程代理控制类")
@Service
public class BpmAgentProvider extends GenericProvider implements IBpmAgentService, IBpmAgentMgrService {

	/**
	 * Injected by name; the repository supplies cascading loads for reads and builds the domain
	 * objects used by every write here.
	 */
	@Resource
	private BpmAgentRepository bpmAgentRepository;

	@ApiOperation(value = "【流程代理】列表", notes = "【流程代理】列表(分页条件查询)数据")
	@Override
	public APIResult<APIPageList<BpmAgentPo>> query(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<BpmAgentPo>> result = new APIResult<APIPageList<BpmAgentPo>>();

		try {
			QueryFilter queryFilter = getQueryFilter(request);
			// For a caller who is not a super user, a DELEGATOR_ID_ equality on the current user
			// id is added to whatever conditions the request carried; for example, user u1 listing
			// agents sees only rows whose delegator is u1. A super user's filter is left as sent.
			if (!ContextUtil.isSuper()) {
				queryFilter.addFilter("DELEGATOR_ID_", ContextUtil.getCurrentUserId(), QueryOP.EQUAL);
			}
			// The builder runs over the whole list before getAPIPageList wraps it, so every row in
			// the page is already filled when it is returned.
			List<BpmAgentPo> bpmAgentList = bpmAgentRepository.query(queryFilter);
			//数据填充
			BpmAgentBuilder.build(bpmAgentList);
			APIPageList<BpmAgentPo> apiPageList = getAPIPageList(bpmAgentList);
			result.setData(apiPageList);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}

		return result;
	}

	@ApiOperation(value = "根据id查询【流程代理】信息", notes = "根据id查询【流程代理】信息,id可为空")
	@Override
	public APIResult<BpmAgentPo> get(@ApiParam(name = "id", value = "查询id", required = false) @RequestParam(name = "id", required = false) String id) {
		APIResult<BpmAgentPo> result = new APIResult<BpmAgentPo>();

		try {
			BpmAgentPo bpmAgent = bpmAgentRepository.loadCascade(id);
			BpmAgentBuilder.build(bpmAgent);
			result.setData(bpmAgent);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}

		return result;
	}

	@ApiOperation(value = "保存【流程代理】信息", notes = "保存【流程代理】信息")
	@Override
	public APIResult<Void> save(@ApiParam(name = "bpmAgentPo", value = "流程代理对象", required = true) @RequestBody(required = true) BpmAgentPo bpmAgentPo) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// saveCascade is used instead of the plain save the other providers call, so the write
			// runs through the cascading path of the domain object.
			BpmAgent bpmAgent = bpmAgentRepository.newInstance(bpmAgentPo);
			bpmAgent.saveCascade();
			result.setMessage("保存流程代理成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "批量删除", notes = "批量删除【流程代理】记录")
	@Override
	public APIResult<Void> remove(@ApiParam(name = "ids", value = "查询id数组", required = true) @RequestParam(name = "ids", required = true) String[] ids) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// The empty domain object only carries out deleteByIdsCascade, the cascading
			// counterpart of the plain batch delete, for all given ids in one call.
			BpmAgent bpmAgent = bpmAgentRepository.newInstance();
			bpmAgent.deleteByIdsCascade(ids);
			result.setMessage("删除流程代理成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "设置流程代理", notes = "设置 流程代理 启用/禁用")
	@Override
	public APIResult<Void> setEnable(@ApiParam(name = "id", value = "id", required = true) @RequestParam(name = "id", required = true) String id, @ApiParam(name = "isEnabled", value = "isEnabled", required = true) @RequestParam(name = "isEnabled", required = true) String isEnabled) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			BpmAgent bpmAgent = bpmAgentRepository.newInstance();
			// isEnabled is passed on as the raw request string, with no check here. The same
			// success message follows whether the agent was enabled or disabled.
			bpmAgent.setEnable(id, isEnabled);
			result.setMessage("流程代理成功");
		} catch (Exception e) {
			// An exception from setEnable or from creating the domain object ends here, so no
			// success message is set and the ERROR_BPMN state is reported instead.
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}
}
