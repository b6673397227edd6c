/*
 * Offers the same four operations as the other providers for agent-definition records: filtered
 * paged listing, lookup by id, saving and batch deletion. Reads go from the injected repository
 * straight into an APIResult. Writes wrap the data in a domain object first. Every method catches
 * any exception and reports it through the result with the ERROR_BPMN code and text, so callers
 * must check the result state instead of expecting an exception.
 */
package com.lc.ibps.bpmn.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.bpmn.api.IBpmAgentDefMgrService;
import com.lc.ibps.bpmn.api.IBpmAgentDefService;
import com.lc.ibps.bpmn.domain.BpmAgentDef;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentDefPo;
import com.lc.ibps.bpmn.repository.BpmAgentDefRepository;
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

@Api(tags = "流程代理定义", value = "流程代理定义控制类")
@Service
public class BpmAgentDefProvider extends GenericProvider implements IBpmAgentDefService, IBpmAgentDefMgrService {

	/**
	 * Single injected dependency, used both for reads and as the factory of the domain objects
	 * that save and delete.
	 */
	@Resource
	private BpmAgentDefRepository bpmAgentDefRepository;

	@ApiOperation(value = "流程代理定义列表", notes = "流程代理定义列表(分页条件查询)数据")
	@Override
	public APIResult<APIPageList<BpmAgentDefPo>> query(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<BpmAgentDefPo>> result = new APIResult<APIPageList<BpmAgentDefPo>>();

		try {
			// The query filter comes entirely from the request; unlike the agent listing, no
			// condition on the current user is added, so the caller's conditions are applied as
			// sent.
			QueryFilter queryFilter = getQueryFilter(request);
			List<BpmAgentDefPo> bpmAgentDefList = bpmAgentDefRepository.query(queryFilter);
			APIPageList<BpmAgentDefPo> apiPageList = getAPIPageList(bpmAgentDefList);
			result.setData(apiPageList);
		} catch (Exception e) {
			// Any failure while building the filter, querying or paging lands here, leaving the
			// data field unset.
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}

		return result;
	}

	@ApiOperation(value = "根据id获取对象信息", notes = "根据id获取对象信息")
	@Override
	public APIResult<BpmAgentDefPo> get(@ApiParam(name = "id", value = "查询id", required = true) @RequestParam(name = "id", required = true) String id) {
		APIResult<BpmAgentDefPo> result = new APIResult<BpmAgentDefPo>();

		try {
			// The persistence object is returned without a builder pass, so only the fields the
			// repository loads are filled.
			BpmAgentDefPo bpmAgentDef = bpmAgentDefRepository.get(id);
			result.setData(bpmAgentDef);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}

		return result;
	}

	@ApiOperation(value = "保存信息", notes = "保存【流程代理定义】信息")
	@Override
	public APIResult<Void> save(@ApiParam(name = "bpmAgentDefPo", value = "流程代理定义对象", required = true) @RequestBody(required = true) BpmAgentDefPo bpmAgentDefPo) {
		APIResult<Void> result = new APIResult<Void>();

		try {
			// The posted object is wrapped by the repository and persisted through the domain
			// object's own save, not a repository call.
			BpmAgentDef bpmAgentDef = bpmAgentDefRepository.newInstance(bpmAgentDefPo);
			bpmAgentDef.save();
			result.setMessage("保存流程代理定义成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}

		return result;
	}

	@ApiOperation(value = "批量删除", notes = "批量删除【流程代理定义】记录")
	@Override
	public APIResult<Void> remove(@ApiParam(name = "ids", value = "查询id数组", required = true) @RequestParam(name = "ids", required = true) String[] ids) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// newInstance() with no argument yields an empty domain object whose deleteByIds
			// removes every id passed in one call.
			BpmAgentDef bpmAgentDef = bpmAgentDefRepository.newInstance();
			bpmAgentDef.deleteByIds(ids);
			result.setMessage("删除流程代理定义成功");
		} catch (Exception e) {
			// The success message is never set on this path because the exception skipped it, so a
			// reply carrying a message means the delete returned normally.
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}
}
