/*
 * Serves paged listing, lookup by id, saving and batch deletion of agent-condition records as a
 * Spring service described with Swagger annotations, answering both the query and the management
 * interfaces. Each method builds a fresh APIResult, calls the injected repository or a domain
 * object that the repository creates, and catches any exception. The caller then gets the
 * ERROR_BPMN code and text inside the result rather than a thrown error. Reads hand back
 * persistence objects straight from the repository, while writes go through the domain object's
 * save or deleteByIds.
 */
package com.lc.ibps.bpmn.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.bpmn.api.IBpmAgentConditionMgrService;
import com.lc.ibps.bpmn.api.IBpmAgentConditionService;
import com.lc.ibps.bpmn.domain.BpmAgentCondition;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentConditionPo;
import com.lc.ibps.bpmn.repository.BpmAgentConditionRepository;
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

@Api(tags = "流程代理条件", value = "流程代理条件")
@Service
public class BpmAgentConditionProvider extends GenericProvider implements IBpmAgentConditionService, IBpmAgentConditionMgrService {

	/**
	 * Injected by name, this is the only collaborator: it answers reads directly and builds the
	 * domain objects that perform every write in this class.
	 */
	@Resource
	private BpmAgentConditionRepository bpmAgentConditionRepository;

	@ApiOperation(value = "流程代理条件列表", notes = "流程代理条件列表(分页条件查询)数据")
	@Override
	public APIResult<APIPageList<BpmAgentConditionPo>> query(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<BpmAgentConditionPo>> result = new APIResult<APIPageList<BpmAgentConditionPo>>();

		try {
			// The filter is built from the posted request by the inherited helper, so paging and
			// conditions come from the caller's JSON; the repository's list is then wrapped by
			// getAPIPageList for the paged reply.
			QueryFilter queryFilter = getQueryFilter(request);
			List<BpmAgentConditionPo> bpmAgentConditionList = bpmAgentConditionRepository.query(queryFilter);
			APIPageList<BpmAgentConditionPo> apiPageList = getAPIPageList(bpmAgentConditionList);
			result.setData(apiPageList);
		} catch (Exception e) {
			// An exception skips setData, so on failure the result holds only the ERROR_BPMN code,
			// its text and the exception, never a partial page.
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}

		return result;
	}

	@ApiOperation(value = "根据id获取对象信息", notes = "根据id获取对象信息")
	@Override
	public APIResult<BpmAgentConditionPo> get(@ApiParam(name = "id", value = "查询id", required = true) @RequestParam(name = "id", required = true) String id) {
		APIResult<BpmAgentConditionPo> result = new APIResult<BpmAgentConditionPo>();

		try {
			// No filter on the current user is added here or in query, and the record goes back
			// exactly as the repository returned it, with no builder pass.
			BpmAgentConditionPo bpmAgentCondition = bpmAgentConditionRepository.get(id);
			result.setData(bpmAgentCondition);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}

		return result;
	}

	@ApiOperation(value = "保存信息", notes = "保存【流程代理条件】信息")
	@Override
	public APIResult<Void> save(@ApiParam(name = "bpmAgentConditionPo", value = "流程代理条件对象", required = true) @RequestBody(required = true) BpmAgentConditionPo bpmAgentConditionPo) {
		APIResult<Void> result = new APIResult<Void>();

		try {
			// Writes are not sent to the repository directly; the posted object is wrapped in a
			// domain object, and that object's save does the persisting.
			BpmAgentCondition bpmAgentCondition = bpmAgentConditionRepository.newInstance(bpmAgentConditionPo);
			bpmAgentCondition.save();
			// The success message is set only after save returns, so a caller can rely on it
			// meaning the write finished without an exception.
			result.setMessage("保存流程代理条件成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}

		return result;
	}

	@ApiOperation(value = "批量删除", notes = "批量删除【流程代理条件】记录")
	@Override
	public APIResult<Void> remove(@ApiParam(name = "ids", value = "删除id数组", required = true) @RequestParam(name = "ids", required = true) String[] ids) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// The domain object is created without record data and serves only as the handle that
			// runs the batch delete over the given ids.
			BpmAgentCondition bpmAgentCondition = bpmAgentConditionRepository.newInstance();
			bpmAgentCondition.deleteByIds(ids);
			result.setMessage("删除流程代理条件成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}

		return result;
	}
}
