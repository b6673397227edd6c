/*
 * Read-only view of the extension settings that go with a process definition: global attributes,
 * the global form, the bound business object, declared variables and form opinion boxes.
 */
package com.lc.ibps.bpmn.api.model.define;

import java.util.List;

import com.lc.ibps.bpmn.api.model.node.IExtForm;
import com.lc.ibps.bpmn.api.model.node.ProcBoDefine;
import com.lc.ibps.bpmn.api.model.node.ProcFormOpinion;

/**
 * 流程的扩展定义：设置 JSON 中的全局属性、表单、业务对象、变量与意见
 */
public interface IBpmProcExtendDefine {

	BpmDefineAttributes getExtendAttributes();

	IExtForm getGlobalForm();

	ProcBoDefine getBoDefine();

	List<IBpmVariableDefine> getVariableList();

	List<ProcFormOpinion> getFormOpinionList();
}
