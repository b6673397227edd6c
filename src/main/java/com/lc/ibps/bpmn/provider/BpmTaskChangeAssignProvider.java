/*
 * Provides list, detail, save and batch-delete operations for task change-assign records. Reads go
 * directly through BpmTaskChangeAssignRepository. Writes first build a BpmTaskChangeAssign domain
 * object from that repository and then call its save or deleteByIds. Every method catches
 * exceptions and reports them with the ERROR_BPMN state inside the returned APIResult.
 */
package com.lc.ibps.bpmn.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.bpmn.api.IBpmTaskChangeAssignMgrService;
import com.lc.ibps.bpmn.api.IBpmTaskChangeAssignService;
import com.lc.ibps.bpmn.domain.BpmTaskChangeAssign;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangeAssignPo;
import com.lc.ibps.bpmn.repository.BpmTaskChangeAssignRepository;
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
 * 任务变更候选人 服务管理控制层代码
 */
@Api(tags="任务变更候选人",value="任务变更候选人控制类")
@Service
public class BpmTaskChangeAssignProvider extends GenericProvider implements IBpmTaskChangeAssignService, IBpmTaskChangeAssignMgrService {

	@Resource
	private BpmTaskChangeAssignRepository bpmTaskChangeAssignRepository;

	@Override
	@ApiOperation(value = "【任务变更候选人】列表", notes = "【任务变更候选人】列表(分页条件查询)数据")
	public APIResult<APIPageList<BpmTaskChangeAssignPo>> query(
			@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<BpmTaskChangeAssignPo>> result = new APIResult<APIPageList<BpmTaskChangeAssignPo>>();
		try {
			QueryFilter queryFilter = getQueryFilter(request);
			// The filter built from the request carries the query conditions, and getAPIPageList
			// wraps the resulting list as a page.
			List<BpmTaskChangeAssignPo> bpmTaskChangeAssignList = bpmTaskChangeAssignRepository.query(queryFilter);
			APIPageList<BpmTaskChangeAssignPo> apiPageList =  getAPIPageList(bpmTaskChangeAssignList);
			result.setData(apiPageList);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	@Override
	@ApiOperation(value = "【任务变更候选人】明细页面", notes = "根据id查询对象信息")
	public APIResult<BpmTaskChangeAssignPo> get(
			@ApiParam(name = "id", value = "查询id", required = true) @RequestParam(name = "id", required = true) String id) {
		APIResult<BpmTaskChangeAssignPo> result = new APIResult<BpmTaskChangeAssignPo>();
		try {
			// Whatever the repository returns for the id is set as the data unchanged; there is no
			// existence check here.
			BpmTaskChangeAssignPo bpmTaskChangeAssign = bpmTaskChangeAssignRepository.get(id);
			result.setData(bpmTaskChangeAssign);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}
	@Override
	@ApiOperation(value = "保存信息", notes = "保存【任务变更候选人】信息")
	public APIResult<Void> save(
			@ApiParam(name = "bpmTaskChangeAssignPo", value = "保存的数据", required = true) @RequestBody(required = true) BpmTaskChangeAssignPo bpmTaskChangeAssignPo) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// Wraps the posted record in a domain object and delegates persistence to its save.
			// The success message is set only if save returns without throwing.
			BpmTaskChangeAssign bpmTaskChangeAssign = bpmTaskChangeAssignRepository.newInstance(bpmTaskChangeAssignPo);
			bpmTaskChangeAssign.save();
			result.setMessage("保存任务变更候选人成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	@Override
	@ApiOperation(value = "批量删除", notes = "批量删除【任务变更候选人】记录")
	public APIResult<Void> remove(
			@ApiParam(name = "id", value = "查询id", required = true) @RequestParam(name = "id", required = true) String[] ids) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// An empty domain instance is enough because deleteByIds takes only the ids. All ids
			// are removed in one call, and the success message follows only if no exception
			// occurs.
			BpmTaskChangeAssign bpmTaskChangeAssign = bpmTaskChangeAssignRepository.newInstance();
			bpmTaskChangeAssign.deleteByIds(ids);
			result.setMessage("删除任务变更候选人成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}
}
