/*
 * Exposes trigger-flow configuration as a Spring service: paged listing, cascade load, cascade
 * save and cascade delete of trigger-flow records, plus three read endpoints that return attribute
 * data as JSON strings. srcRead and destRead both get a business object's attribute list through
 * getBoAttrs. srcRead uses an explicit code and version. destRead walks from a process key to its
 * definition and then to the definition's business-object binding. dataRead returns the parameter
 * mappings already stored for a definition id, node id and key. Every endpoint catches any
 * exception and reports it in the result with the BPMN task error code instead of throwing it.
 */
package com.lc.ibps.bpmn.provider;

import com.google.common.collect.Maps;
import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.bo.persistence.entity.BoAttributePo;
import com.lc.ibps.base.bo.persistence.entity.BoDefPo;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.bpmn.api.IBpmTrigerFlowMgrService;
import com.lc.ibps.bpmn.api.IBpmTrigerFlowService;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.define.IBpmProcDefine;
import com.lc.ibps.bpmn.api.model.define.IBpmProcExtendDefine;
import com.lc.ibps.bpmn.api.model.node.ProcBoDefine;
import com.lc.ibps.bpmn.domain.BpmTrigerFlow;
import com.lc.ibps.bpmn.model.define.BpmProcExtendDefine;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;
import com.lc.ibps.bpmn.persistence.entity.BpmTrigerFlowPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTrigerParamPo;
import com.lc.ibps.bpmn.repository.BpmDefineRepository;
import com.lc.ibps.bpmn.repository.BpmTrigerFlowRepository;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.form.api.IBoDefService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import net.sf.json.JSONArray;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Trigger-flow records carry a parameter mapping list, which dataRead reads through
 * getBpmTrigerParamPoList. get, save and remove all go through the cascading repository and domain
 * calls.
 */
@Api(tags = "触发新流程", value = "触发新流程控制类")
@Service
public class BpmTrigerFlowProvider extends GenericProvider implements IBpmTrigerFlowService,IBpmTrigerFlowMgrService{

	/**
	 * Supplies trigger-flow records for listing, cascade loading and domain-object creation, and
	 * does the definition/node/key lookup in dataRead.
	 */
	@Resource
	private BpmTrigerFlowRepository bpmTrigerFlowRepository;

	/**
	 * Parses a process definition by id so destRead can reach its extension settings and the
	 * business object bound to it.
	 */
	@Resource
	private IBpmDefineReader reader;

	/**
	 * Looks up definitions by process key; destRead and dataRead treat an empty result as a
	 * deleted process.
	 */
	@Resource
	private BpmDefineRepository bpmDefineRepository;

	/**
	 * Form service that getBoAttrs queries for a business object definition by code and version.
	 */
	@Autowired
	private IBoDefService boDefService;

	
	/**
	 * Builds a query filter from the request, runs it against the repository and wraps the rows in
	 * a page object; if any step throws, the data is left unset and the result carries the error
	 * code.
	 */
	@ApiOperation(value = "【触发新流程】列表", notes = "【触发新流程】列表(分页条件查询)数据")
	@Override
	public APIResult<APIPageList<BpmTrigerFlowPo>> query(@ApiParam(name = "request", value = "传入请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<BpmTrigerFlowPo>> result = new APIResult<APIPageList<BpmTrigerFlowPo>>();
		
		try {
			QueryFilter queryFilter = getQueryFilter(request);
			List<BpmTrigerFlowPo> bpmTrigerFlowList = bpmTrigerFlowRepository.query(queryFilter);
			APIPageList<BpmTrigerFlowPo> apiPageList = getAPIPageList(bpmTrigerFlowList);
			result.setData(apiPageList);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN_TASK.getCode(), StateEnum.ERROR_BPMN_TASK.getText(), e);
		}
		return result;
	}

	/**
	 * Loads through loadCascade, matching the cascading save and delete used by save and remove.
	 */
	@ApiOperation(value = "【触发新流程】明细页面", notes = "根据id查询对象信息")
	@Override
	public APIResult<BpmTrigerFlowPo> get(@ApiParam(name = "id", value = "查询id", required = true) @RequestParam(name = "id", required = true) String id) {
		APIResult<BpmTrigerFlowPo> result = new APIResult<BpmTrigerFlowPo>();
		try {
			BpmTrigerFlowPo bpmTrigerFlow = bpmTrigerFlowRepository.loadCascade(id);
			result.setData(bpmTrigerFlow);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN_TASK.getCode(), StateEnum.ERROR_BPMN_TASK.getText(), e);
		}
		return result;
	}

	/**
	 * Wraps the posted record in a domain object and writes it with the cascading save; the
	 * success message is set only if saveCascade returns without throwing.
	 */
	@ApiOperation(value = "保存信息", notes = "保存【触发新流程】信息")
	@Override
	public APIResult<Void> save(@ApiParam(name = "bpmTrigerFlowPo", value = "保存的数据", required = true) @RequestBody(required = true) BpmTrigerFlowPo bpmTrigerFlowPo) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			BpmTrigerFlow bpmTrigerFlow = bpmTrigerFlowRepository.newInstance(bpmTrigerFlowPo);
			bpmTrigerFlow.saveCascade();
			result.setMessage("保存触发新流程成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN_TASK.getCode(), StateEnum.ERROR_BPMN_TASK.getText(), e);
		}
		return result;
	}

	/**
	 * A blank domain instance is enough because deleteByIdsCascade receives the whole id array at
	 * once; any exception leaves an error result without the success message.
	 */
	@ApiOperation(value = "批量删除", notes = "批量删除【触发新流程】记录")
	@Override
	public APIResult<Void> remove(@ApiParam(name = "id", value = "删除id", required = true) @RequestParam(name = "id", required = true) String[] ids) {
		APIResult<Void> result = new APIResult<Void>();
		try {

			BpmTrigerFlow bpmTrigerFlow = bpmTrigerFlowRepository.newInstance();
			bpmTrigerFlow.deleteByIdsCascade(ids);
			result.setMessage("删除触发新流程成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN_TASK.getCode(), StateEnum.ERROR_BPMN_TASK.getText(), e);
		}
		return result;
	}



	/**
	 * Returns a source business object's attributes as a JSON array string under the key attrs,
	 * with a message explaining an empty result. Only a blank code paired with version 0 skips the
	 * lookup. For example, boCode "" with version 0 gives "[]" and the unconfigured message, while
	 * any non-blank code goes to getBoAttrs.
	 */
	@ApiOperation(value = "读取源数据属性", notes = "读取源数据属性")
	@Override
	public APIResult<Map<String, Object>> srcRead(
			@ApiParam(name = "boCode", value = "业务对象编码", required = true) @RequestParam(name = "boCode", required = true) String boCode,
			@ApiParam(name = "boVersion", value = "业务对象版本", required = true) @RequestParam(name = "boVersion", required = true) Integer boVersion) {
		APIResult<Map<String, Object>> result = new APIResult<Map<String, Object>>();
		String msg ="";
		List<BoAttributePo> attrs = null;
		try {
			if(StringUtil.isBlank(boCode)&&boVersion==0){
				//业务对象未配置
				msg = "流程未配置业务对象";
			}else{
				attrs = this.getBoAttrs(boCode,boVersion);
				if(BeanUtils.isEmpty(attrs)){
					msg = "业务对象数据为空";
				}
			}
			// getBoAttrs returns null for a missing object or an empty attribute list, so both
			// cases yield the literal "[]". A list of two attributes becomes a two-element JSON
			// array string.
			String rs = BeanUtils.isEmpty(attrs)?"[]":JSONArray.fromObject(attrs).toString();

			Map<String,Object> srcReadMap = Maps.newHashMap();
			srcReadMap.put("attrs", rs);
			result.setMessage(msg);
			result.setData(srcReadMap);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN_TASK.getCode(), StateEnum.ERROR_BPMN_TASK.getText(), e);
		}
		return result;
	}

	/**
	 * Resolves the target process's business-object attributes from its key in four steps:
	 * definition by key, parsed definition by id, extension settings, then the bound object's key
	 * and version passed to getBoAttrs. A missing definition or a missing binding sets a message
	 * and leaves attrs null.
	 */
	@ApiOperation(value = "读取目标数据属性", notes = "读取目标数据属性")
	@Override
	public APIResult<Map<String, Object>> destRead(@ApiParam(name = "defKey", value = "defKey", required = true) @RequestParam(name = "defKey", required = true) String defKey) {
		APIResult<Map<String, Object>> result = new APIResult<Map<String, Object>>();
		String msg ="";
		List<BoAttributePo> attrs = null;
		try {
			BpmDefinePo bpmDefinePo= bpmDefineRepository.getByDefKey(defKey);
			if(BeanUtils.isEmpty(bpmDefinePo)){
				msg = "流程已被删除";
			}else{
				String defId = bpmDefinePo.getDefId();
				IBpmProcDefine<IBpmProcExtendDefine> bpmProcDefine= reader.getBpmProcDefine(defId);
				// The cast to BpmProcExtendDefine is what gives access to getBoDefine.
				BpmProcExtendDefine  bpmProcExt = (BpmProcExtendDefine)bpmProcDefine.getBpmProcExtendDefine();
				ProcBoDefine boDefine = bpmProcExt.getBoDefine();
				if(BeanUtils.isEmpty(boDefine)){
					//业务对象未配置
					msg = "流程未配置业务对象";
				}else{
					//获取业务数据
					attrs = this.getBoAttrs(boDefine.getKey(),boDefine.getVersion());
					if(BeanUtils.isEmpty(attrs)){
						msg = "业务对象数据为空";
					}
				}
			}
			// Same empty handling as srcRead: null attrs becomes "[]".
			String rs = BeanUtils.isEmpty(attrs)?"[]":JSONArray.fromObject(attrs).toString();

			Map<String,Object> destReadMap = Maps.newHashMap();
			destReadMap.put("attrs", rs);
			result.setData(destReadMap);
			result.setMessage(msg);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN_TASK.getCode(), StateEnum.ERROR_BPMN_TASK.getText(), e);
		}
		return result;
	}

	/**
	 * Fetches a business object definition by code and version. A failed service call is rethrown
	 * as BaseException with the service's cause, and the calling endpoint's catch turns it into an
	 * error result. A successful call with no object or no attributes returns null, which callers
	 * report as empty data.
	 */
	private List<BoAttributePo> getBoAttrs(String boCode,Integer version){
		//获取业务数据
		BoDefPo boPo = null;
		APIResult<BoDefPo> boResult = boDefService.getByCodeVersion(boCode,version);
	   	 if(boResult.isSuccess()){
	            //获取返回对象中的返回值
			 boPo = boResult.getData();
			 if(!BeanUtils.isEmpty(boPo)&&!BeanUtils.isEmpty(boPo.getAttrList())){
				return boPo.getAttrList();
			 }
		 }else{
	         //如果返回失败，获取失败返回中的错误对象，并抛出异常
	         throw new BaseException(boResult.getCause());
	     }
		return null;
	}

	/**
	 * Returns the stored parameter mappings for one definition id, node id and process key as a
	 * JSON array string under attrs. The key is checked first, so a deleted trigger target is
	 * reported before any mapping lookup. A missing record or an empty mapping list gives "[]"
	 * with an explanatory message.
	 */
	@ApiOperation(value = "读取已配置数据属性", notes = "读取已配置数据属性")
	public APIResult<Map<String, Object>> dataRead(@ApiParam(name = "defId", value = "defId", required = true) @RequestParam(name = "defId", required = true) String defId,
												   @ApiParam(name = "nodeId", value = "nodeId", required = true) @RequestParam(name = "nodeId", required = true) String nodeId,
												   @ApiParam(name = "defKey", value = "defKey", required = true) @RequestParam(name = "defKey", required = true) String defKey) {
		APIResult<Map<String, Object>> result = new APIResult<Map<String, Object>>();
		String msg ="";
		List<BpmTrigerParamPo> attrs = null;
		try {
			//判断流程是否删除
			BpmDefinePo bpmDefinePo= bpmDefineRepository.getByDefKey(defKey);
			if(BeanUtils.isEmpty(bpmDefinePo)){
				//流程删除
				msg = "触发流程已被删除";
			}else{
				//流程未删除
				BpmTrigerFlowPo po = bpmTrigerFlowRepository.getByDefIdNodeIdKey(defId,nodeId,defKey);
				// po is checked before its list, so a missing record never has its list read.
				if(BeanUtils.isEmpty(po)||BeanUtils.isEmpty(po.getBpmTrigerParamPoList())){
					//映射数据不存在
					msg = "触发流程数据映射暂无数据";
				}else{
					attrs = po.getBpmTrigerParamPoList();
				}
			}
         	String rs = BeanUtils.isEmpty(attrs)?"[]":JSONArray.fromObject(attrs).toString();

             Map<String,Object> destReadMap = Maps.newHashMap();
			destReadMap.put("attrs", rs);
			result.setData(destReadMap);
			result.setMessage(msg);
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_BPMN_TASK.getCode(), StateEnum.ERROR_BPMN_TASK.getText(), e);
		}
		return result;
	}

}
