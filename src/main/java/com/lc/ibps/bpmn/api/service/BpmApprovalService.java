package com.lc.ibps.bpmn.api.service;

import java.util.List;

import com.lc.ibps.bpmn.api.model.task.IBpmTaskApproval;

/**
 * 审批历史（由 BpmFormProvider 实现）
 */
public interface BpmApprovalService {

	/** 实例的审批历史，发起人紧接着的跳过记录不列出 */
	List<IBpmTaskApproval> findApprovalHisIgnoreFirstSkip(String procInstId, String curUser);

	/** 一批会签的各条审批记录 */
	List<IBpmTaskApproval> findSignApprovalHis(String batch);

	/** 外部子流程节点启动的各子实例的审批历史，每个子实例一个列表 */
	List<List<IBpmTaskApproval>> findCallSubApprovalHis(String instId, String nodeId);

	/** 填上审批人的名称与头像、候选人名单 */
	List<IBpmTaskApproval> setAuditorInfo(List<IBpmTaskApproval> list);
}
