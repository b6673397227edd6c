/*
 * Manages common approval phrases (常用语). It offers a paged listing limited to the caller, lookup
 * by id, save, batch delete, a combined listing that also picks out the default phrase, and
 * marking one phrase as the default. The current user from ContextUtil shapes several of these: it
 * restricts query, is stamped as creator on save, and selects the default in queryIncludeNull.
 * Reads use the repository, save delegates to BpmCommonStatmentService and returns its message,
 * and delete and setDefault work through a domain object built by the repository. Every method
 * catches any exception and reports it with the ERROR_BPMN code through setExceptionResult.
 */
package com.lc.ibps.bpmn.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.model.User;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.bpmn.api.IBpmCommonStatmentMgrService;
import com.lc.ibps.bpmn.api.IBpmCommonStatmentService;
import com.lc.ibps.bpmn.domain.BpmCommonStatment;
import com.lc.ibps.bpmn.persistence.entity.BpmCommonStatmentPo;
import com.lc.ibps.bpmn.repository.BpmCommonStatmentRepository;
import com.lc.ibps.bpmn.service.BpmCommonStatmentService;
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
 * 描述：【常用语】接口控制器实现类
 * </pre>
 */
@Api(tags = { "个人办公-常用语" }, value = "常用语管理")
@Service
public class BpmCommonStatmentProvider extends GenericProvider implements IBpmCommonStatmentService,IBpmCommonStatmentMgrService {
	
	// Used for all reads and for building the domain objects that delete and set the default.
	@Resource
	private BpmCommonStatmentRepository bpmCommonStatmentRepository;
	// Used only by save, which passes along whatever message this service returns.
	@Resource
	private BpmCommonStatmentService bpmCommonStatmentService;
	
	/**
	*
	* 【常用语】接口，通过这个接口来完成业务逻辑的处理
 	* 【常用语】列表 查询方法
	*/
	@ApiOperation(value = "【常用语】列表", notes = "【常用语】列表(分页条件查询)数据")
	@Override
	public APIResult<APIPageList<BpmCommonStatmentPo>> query(@ApiParam(name="request",value = "传入查询请求json字符串",required = true) @RequestBody(required=true) APIRequest request){
		APIResult<APIPageList<BpmCommonStatmentPo>> result = new APIResult<APIPageList<BpmCommonStatmentPo>>();
		try {
			QueryFilter queryFilter = getQueryFilter(request);
			//只显示当前用户创建的常用语
			User user = ContextUtil.getCurrentUser();
			// The creator condition is added on top of whatever conditions the request carries,
			// matching CREATE_BY_ against the current user's id. If there were no current user,
			// the call on user would throw and end up in the catch block.
			queryFilter.addFilter("CREATE_BY_", user.getUserId(), QueryOP.EQUAL);
			List<BpmCommonStatmentPo> bpmCommonStatmentList = this.bpmCommonStatmentRepository.query(queryFilter);
			APIPageList<BpmCommonStatmentPo> apiPageList = getAPIPageList(bpmCommonStatmentList);
			result.setData(apiPageList);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}
	
	/**
	*
	* 【常用语】接口，通过这个接口来完成业务逻辑的处理
 	* 【常用语】明细页面--通过主键获取相关信息
	*/
	@ApiOperation(value = "【常用语】明细页面", notes = "根据id查询对象信息")
	@Override
	public APIResult<BpmCommonStatmentPo> get(@ApiParam(name="id",value = "查询id",required = true) @RequestParam(name="id",required=true) String id){
		APIResult<BpmCommonStatmentPo> result = new APIResult<BpmCommonStatmentPo>();
		try {
			// Unlike query, this lookup is not restricted to records created by the current user.
			BpmCommonStatmentPo bpmCommonStatment = this.bpmCommonStatmentRepository.get(id);			
			result.setData(bpmCommonStatment);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}
	
	/**
	*
	* 【常用语】接口，通过这个接口来完成业务逻辑的处理
 	* 保存【常用语】信息
	*/
	@ApiOperation(value = "保存信息", notes = "保存【常用语】信息")
	@Override
	public APIResult<Void> save(@ApiParam(name="bpmCommonStatmentPo",value = "保存的数据",required = true) @RequestBody(required=true) BpmCommonStatmentPo bpmCommonStatmentPo){
		APIResult<Void> result = new APIResult<Void>();
		try {
			// The creator is overwritten with the current user id before saving, so any createBy
			// value in the posted body is replaced.
			bpmCommonStatmentPo.setCreateBy(ContextUtil.getCurrentUserId());
			String mes=this.bpmCommonStatmentService.save(bpmCommonStatmentPo);
			
			result.setMessage(mes);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}
	
	/**
	*
	* 【常用语】接口，通过这个接口来完成业务逻辑的处理
	* 根据多个主键，删除【常用语】信息，当列表页操作时调用。
	*/
	@ApiOperation(value = "批量删除", notes = "批量删除【常用语】记录")
	@Override
	public APIResult<Void> remove(@ApiParam(name="ids",value = "查询id数组",required = true) @RequestParam(name="ids",required=true) String[] ids){
		APIResult<Void> result = new APIResult<Void>();
		try {		
			// A blank domain instance serves only to run deleteByIds over the given ids.
			BpmCommonStatment bpmCommonStatment = this.bpmCommonStatmentRepository.newInstance();			
			bpmCommonStatment.deleteByIds(ids);
			
			result.setMessage("删除常用语成功");
		}catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}
	/**
	 * 
	 * 获取所有的信息包含个人的常用语和公用的常用语
	 */
	@ApiOperation(value = "queryIncludeNull", notes = "queryIncludeNull")
	@Override
	public APIResult<APIPageList<BpmCommonStatmentPo>> queryIncludeNull(@ApiParam(name = "request", value = "传入请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<BpmCommonStatmentPo>> result=new APIResult<APIPageList<BpmCommonStatmentPo>>();
		try {
			QueryFilter queryFilter=getQueryFilter( request);
			// Both parameters are optional strings. action names the approval action, and curUser
			// turns on the own-records filter.
			String action = request.getParameter("action");//审批动作
			String curUser = request.getParameter("curUser");//当前用户
			
			// If the request carries an action, it is passed on as a params filter. Otherwise
			// action is read back from the filter's ACTION_ param, which can leave it null.
			if (BeanUtils.isNotEmpty(action)) {
				queryFilter.addParamsFilter("action", action);
			} else {
				action = (String) queryFilter.getParams().get("ACTION_");//审批动作
			}
			// Only the exact string "true" adds the creator condition. Any other value, or no
			// value, leaves the listing without a creator restriction.
			if (BeanUtils.isNotEmpty(curUser) && "true".equals(curUser)) {
				queryFilter.addFilter("CREATE_BY_", ContextUtil.getCurrentUserId() , QueryOP.EQUAL);//当前用户
			}
			// 获取默认常用语数据
			List<BpmCommonStatmentPo>  bpmCommonStatmentPoList = bpmCommonStatmentRepository.findByParams(action, ContextUtil.getCurrentUserId(), null, "Y");
			// The default lookup above passes the resolved action, the current user id and the
			// flag "Y". When it finds rows, only the first becomes the "def" variable; for
			// example, two matching rows still expose just the first one.
			if (BeanUtils.isNotEmpty(bpmCommonStatmentPoList))  {
				result.addVariable("def", bpmCommonStatmentPoList.get(0));
			}
			
			// The main listing uses the full filter, so it reflects the action and curUser
			// handling above whether or not a default was found.
			List<BpmCommonStatmentPo> bpmCommonStatmentList = this.bpmCommonStatmentRepository.queryIncludeNull(queryFilter);
			APIPageList<BpmCommonStatmentPo> apiPageList=getAPIPageList(bpmCommonStatmentList);		
			result.setData(apiPageList);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}

	/**
	 * 设置默认常用语
	 * @param id	根据id查询对象
	 */
	@ApiOperation(value = "设置默认常用语", notes = "设置默认常用语")
	@Override
	public APIResult<Void> setDefault(@ApiParam(name="id",value = "查询id",required = true) @RequestParam(name="id",required=true) String id) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// The stored record is loaded first, so the domain object carries its persisted fields
			// before setDefault acts on it.
			BpmCommonStatmentPo po=this.bpmCommonStatmentRepository.get(id);
			BpmCommonStatment bpmCommonStatment=this.bpmCommonStatmentRepository.newInstance(po);
			bpmCommonStatment.setDefault();
			
			result.setMessage("设置默认常用语成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
		}
		return result;
	}
}
