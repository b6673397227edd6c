/*
 * Fetches a process's business data through the form service: an instance's data by its business
 * key, or, when that gives none, a new data object built from the business object the definition
 * names.
 */
package com.lc.ibps.bpmn.service;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

import com.lc.ibps.base.bo.model.DataObjectModel;
import com.lc.ibps.base.bo.persistence.vo.DataObjectVo;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.define.IBpmProcDefine;
import com.lc.ibps.bpmn.api.model.define.IBpmProcExtendDefine;
import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;
import com.lc.ibps.bpmn.api.model.node.ProcBoDefine;
import com.lc.ibps.bpmn.api.service.BpmBoService;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.form.api.IBoInstanceService;

/**
 * 通过表单服务读取流程的业务数据
 */
@Service
public class DefaultBpmBoService implements BpmBoService {

	@Resource
	private IBoInstanceService boInstanceService;
	@Resource
	private IBpmDefineReader bpmDefineReader;

	@Override
	public DataObjectModel getDataObjectModelByInst(IBpmProcInst inst) {
		DataObjectModel model = data(boInstanceService.get(inst.getBizKey()));
		// Null data falls back to a fresh data object for the instance's definition.
		return model != null ? model : getDataObjectModelByDefId(inst.getProcDefId());
	}

	@Override
	public DataObjectModel getDataObjectModelByDefId(String defId) {
		IBpmProcDefine<IBpmProcExtendDefine> def = bpmDefineReader.getBpmProcDefine(defId);
		// A missing definition, or one without a business object, gives null instead of an error.
		ProcBoDefine bo = def == null ? null : def.getBpmProcExtendDefine().getBoDefine();
		return bo == null ? null : data(boInstanceService.createDataObject(new DataObjectVo(bo.getKey(), bo.getVersion(), null)));
	}

	private static DataObjectModel data(APIResult<DataObjectModel> result) {
		// Failed results become a BaseException carrying the service's cause, so callers get data
		// or an exception; a successful result may still carry null data.
		if (result.isFailed()) {
			throw new BaseException(result.getCause());
		}
		return result.getData();
	}
}
