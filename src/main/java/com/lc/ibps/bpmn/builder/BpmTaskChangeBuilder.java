/*
 * Prepares task change records. For existing records it fills the owner name and each assignee's
 * executor name, and loads the assignee list from the repository when none is set. It can also
 * create a new unsaved change from a task, a change type, a comment and the acting user.
 */
package com.lc.ibps.bpmn.builder;

import java.util.List;

import com.lc.ibps.api.base.model.User;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangeAssignPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangePo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.repository.BpmTaskChangeAssignRepository;

/**
 * 任务转办数据填充：拥有者与代理人（未载入时读出）的姓名；由任务新建转办
 */
public class BpmTaskChangeBuilder {

	public static void build(List<BpmTaskChangePo> list) {
		for (BpmTaskChangePo po : list) {
			build(po);
		}
	}

	public static void build(BpmTaskChangePo po) {
		if (po == null) {
			return;
		}
		po.setOwnerName(userName(po.getOwnerId()));
		// Only a null list triggers the lookup; a list that is already set, even an empty one, is
		// kept.
		if (po.getBpmTaskChangeAssignPoList() == null) {
			po.setBpmTaskChangeAssignPoList(AppUtil.getBean(BpmTaskChangeAssignRepository.class).findByTaskChangeId(po.getId()));
		}
		for (BpmTaskChangeAssignPo assign : po.getBpmTaskChangeAssignPoList()) {
			assign.setExecutorName(userName(assign.getExecutor()));
		}
	}

	/** 用户把任务转出的新变更（未保存） */
	public static BpmTaskChangePo build(BpmTaskPo task, String changeType, String comment, User user) {
		BpmTaskChangePo po = new BpmTaskChangePo();
		po.setTaskId(task.getId());
		po.setProcInstId(task.getProcInstId());
		po.setNodeId(task.getNodeId());
		po.setChangeType(changeType);
		po.setComment(comment);
		po.setOwnerId(user.getUserId());
		po.setOwnerName(user.getFullname());
		return po;
	}

	/**
	 * Same employee-name lookup as BpmAgentBuilder; returns null for empty ids.
	 */
	public static String userName(String userId) {
		return BpmAgentBuilder.userName(userId);
	}
}
