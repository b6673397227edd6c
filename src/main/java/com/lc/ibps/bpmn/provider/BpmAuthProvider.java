/*
 * Serves process delegated-management authorization (流程分管授权) records through paged query, fetch by
 * id, save and batch delete. Each method starts from a new APIResult and does its work inside a
 * try block. On any exception it reports ERROR_BPMN through setExceptionResult instead of
 * propagating the exception. Queries and single lookups return BpmAuthPo persistence objects from
 * the repository, while save and delete act through a BpmAuth domain object that the repository
 * constructs.
 */
package com.lc.ibps.bpmn.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.bpmn.api.IBpmAuthMgrService;
import com.lc.ibps.bpmn.api.IBpmAuthService;
import com.lc.ibps.bpmn.domain.BpmAuth;
import com.lc.ibps.bpmn.persistence.entity.BpmAuthPo;
import com.lc.ibps.bpmn.repository.BpmAuthRepository;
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

/**
 * <pre>
 * 描述：【流程分管授权】接口控制器实现类
 * </pre>
 */
@Api(tags = { "流程分管授权" }, value = "流程分管授权控制类")
@Service
public class BpmAuthProvider extends GenericProvider implements IBpmAuthService, IBpmAuthMgrService {

	// This is the only dependency, and every operation shares it. The class keeps no other state,
	// so the calls have no required order.
	@Resource
	private BpmAuthRepository bpmAuthRepository;

	/**
	 * 
	 * 【流程分管授权】接口，通过这个接口来完成业务逻辑的处理 【流程分管授权】列表 查询方法
	 */
	@ApiOperation(value = "【流程分管授权】列表", notes = "【流程分管授权】列表(分页条件查询)数据")
	@Override
	public APIResult<APIPageList<BpmAuthPo>> query(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<BpmAuthPo>> result = new APIResult<APIPageList<BpmAuthPo>>();
		try {
			QueryFilter queryFilter = getQueryFilter(request);
			// Listing uses the repository's queryByFilter, so both the conditions and the paging
			// come from the filter built from the request.
			List<BpmAuthPo> bpmAuthList = this.bpmAuthRepository.queryByFilter(queryFilter);
			APIPageList<BpmAuthPo> apiPageList = getAPIPageList(bpmAuthList);
			result.setData(apiPageList);
		} catch (Exception e) {
			this.setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	/**
	 * 
	 * 【流程分管授权】接口，通过这个接口来完成业务逻辑的处理 【流程分管授权】明细页面--通过主键获取相关信息
	 */
	@ApiOperation(value = "【流程分管授权】明细页面", notes = "根据id查询对象信息")
	@Override
	public APIResult<BpmAuthPo> get(@ApiParam(name = "id", value = "查询id", required = true) @RequestParam(name = "id", required = true) String id) {
		APIResult<BpmAuthPo> result = new APIResult<BpmAuthPo>();
		try {
			// The lookup result goes into the response as is, whether or not a record was found.
			BpmAuthPo bpmAuth = this.bpmAuthRepository.get(id);
			result.setData(bpmAuth);
		} catch (Exception e) {
			this.setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	/**
	 * 
	 * 【流程分管授权】接口，通过这个接口来完成业务逻辑的处理 保存【流程分管授权】信息
	 */
	@ApiOperation(value = "保存信息", notes = "保存【流程分管授权】信息")
	@Override
	public APIResult<Void> save(@ApiParam(name = "bpmAgentDefPo", value = "保存的数据", required = true) @RequestBody(required = true) BpmAuthPo bpmAuthPo) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// The repository turns the posted BpmAuthPo into a BpmAuth domain object, and its
			// save() does the persistence. The message below is reached only when save() succeeds.
			BpmAuth bpmAuth = this.bpmAuthRepository.newInstance(bpmAuthPo);
			bpmAuth.save();

			result.setMessage("保存流程分管授权成功");
		} catch (Exception e) {
			this.setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	/**
	 * 
	 * 【流程分管授权】接口，通过这个接口来完成业务逻辑的处理 根据多个主键，删除【流程分管授权】信息，当列表页操作时调用。
	 */
	@ApiOperation(value = "批量删除", notes = "批量删除【流程分管授权】记录")
	@Override
	public APIResult<Void> remove(@ApiParam(name = "ids", value = "查询id数组", required = true) @RequestParam(name = "ids", required = true) String[] ids) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// deleteByIds runs on a fresh, unpopulated instance, so the ids array alone decides
			// which records are removed.
			BpmAuth bpmAuth = this.bpmAuthRepository.newInstance();
			bpmAuth.deleteByIds(ids);

			result.setMessage("删除流程分管授权成功");
		} catch (Exception e) {
			this.setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}
}
