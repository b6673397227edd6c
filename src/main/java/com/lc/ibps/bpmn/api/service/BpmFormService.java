package com.lc.ibps.bpmn.api.service;

import java.util.Map;

import com.lc.ibps.bpmn.api.model.form.IFormModel;
import com.lc.ibps.bpmn.cmd.IbpsProcInstCmd;

/**
 * 流程的表单
 */
public interface BpmFormService {

	/** 命令中随动作传递的业务对象定义（ProcBoDefine）的键 */
	String BO_DEFINE = "bo_define_";

	/** 发起（草稿）命令带上流程绑定的业务对象，业务数据按它保存 */
	void setFormOptions(IbpsProcInstCmd cmd, String defId);

	/** 流程（给出 proInstId 时是该实例的流程）的全局表单；没有时为 null */
	IFormModel getByDefId(String defId, String proInstId);

	/** 实例（运行中，否则历史）、其表单与业务数据：bpmProcInst、formModel、boData */
	Map<String, Object> instFormInfoByInstId(String instId, String userId);
}
