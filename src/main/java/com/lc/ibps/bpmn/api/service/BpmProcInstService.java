package com.lc.ibps.bpmn.api.service;

import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;
import com.lc.ibps.bpmn.cmd.IbpsProcInstCmd;

/**
 * 流程实例服务：发起与草稿
 */
public interface BpmProcInstService {

	/** 按流程 key 的已发布主版本发起；命令带草稿的实例ID时由草稿发起 */
	IBpmProcInst startProcInst(IbpsProcInstCmd cmd);

	/** 保存草稿（状态 draft，不进引擎）；命令带实例ID时更新该草稿 */
	IBpmProcInst saveDraft(IbpsProcInstCmd cmd);
}
