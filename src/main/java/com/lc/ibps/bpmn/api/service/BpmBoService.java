package com.lc.ibps.bpmn.api.service;

import com.lc.ibps.base.bo.model.DataObjectModel;
import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;

/**
 * 流程的业务数据（业务对象实例，由表单服务保存）
 */
public interface BpmBoService {

	/** 实例的业务数据（bizKey 所指）；没有时同 getDataObjectModelByDefId */
	DataObjectModel getDataObjectModelByInst(IBpmProcInst inst);

	/** 流程绑定的业务对象的空数据；没有绑定时为 null */
	DataObjectModel getDataObjectModelByDefId(String defId);
}
