/*
 * Rebuilds an instance's latest action on demand. getActionCmd reads the last finished approval
 * through BpmApproveRepository on every call, while setActionCmd stores nothing, so a value passed
 * to set never comes back from get.
 */
package com.lc.ibps.bpmn.api.context;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.bpmn.api.cmd.ActionCmd;
import com.lc.ibps.bpmn.cmd.IbpsTaskFinishCmd;
import com.lc.ibps.bpmn.persistence.entity.BpmApprovePo;
import com.lc.ibps.bpmn.repository.BpmApproveRepository;

/**
 * 流程实例最近一次动作的命令：由存下的审批记录得出，不在内存中保存
 */
public class BpmnContextUtil {

	/** 命令不在内存中保存（最近的动作由 getActionCmd 从审批记录得出） */
	public static void setActionCmd(ActionCmd cmd) {
	}

	/** 实例最近一次有人做的动作：存下的审批记录中最近一条非待审批、非跳过的状态（start、agree、recover...），没有时为空 */
	public static ActionCmd getActionCmd(String instId) {
		IbpsTaskFinishCmd cmd = new IbpsTaskFinishCmd();
		cmd.setInstId(instId);
		BpmApprovePo last = AppUtil.getBean(BpmApproveRepository.class).getLastDone(instId);
		// A missing record gives an empty action name, never null.
		cmd.setActionName(last == null ? "" : last.getStatus());
		return cmd;
	}
}
