/*
 * Operations on process definitions: suspending and reactivating them in the engine, one at a time
 * or in comma-separated batches; looking them up by id or key; reading declared variables; and
 * removing test-run data.
 */
package com.lc.ibps.bpmn.api.service;

import java.util.Date;
import java.util.List;

import com.lc.ibps.bpmn.api.model.define.IBpmDefine;
import com.lc.ibps.bpmn.api.model.define.IBpmVariableDefine;

/**
 * 流程定义服务：挂起与恢复（引擎与定义）、取定义、变量定义、清除测试数据
 */
public interface BpmDefineService {

	/** 挂起引擎中的流程定义（cascade：连同其运行中的实例），定义的状态记为 forbiddenInstance */
	void suspendProcDefById(String defId, boolean cascade, Date date);

	/** 激活引擎中的流程定义（cascade：连同其实例），定义的状态回到 deploy */
	void recoverProcDefById(String defId, boolean cascade, Date date);

	/** defIds 以逗号分隔 */
	void batchSuspendProcDefById(String defIds, boolean cascade, Date date);

	/**
	 * Batch form of recoverProcDefById; defIds is comma-separated, as in the suspend batch.
	 */
	void batchRecoverProcDefById(String defIds, boolean cascade, Date date);

	IBpmDefine getBpmDefinitionByDefId(String defId);

	/** key 的主版本 */
	IBpmDefine getBpmDefinitionByDefKey(String defKey);

	/** 设置中的流程变量 */
	List<IBpmVariableDefine> getVariableDefs(String defId);

	/** 删除定义在测试状态下发起的实例及其任务、审批与引擎实例 */
	void cleanData(String defId);
}
