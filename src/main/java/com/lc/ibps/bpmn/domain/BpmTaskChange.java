/*
 * Domain logic for a task hand-over record and its assignees: shift fills defaults, copies
 * instance and node from the task, saves the record and replaces its assignee rows; unshift stamps
 * the end; the cascading delete removes assignees first.
 */
package com.lc.ibps.bpmn.domain;

import java.util.Date;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.builder.BpmTaskChangeBuilder;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangeAssignPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangePo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.repository.BpmTaskChangeAssignRepository;
import com.lc.ibps.bpmn.repository.BpmTaskRepository;

/**
 * 任务转办领域对象
 */
public class BpmTaskChange extends AbstractDomain<BpmTaskChangePo> {

	/** 任务拥有者（默认 userId）把任务交给变更的代理人：保存运行中的变更（默认类型 shift）及其代理人 */
	public void shift(String userId) {
		if (StringUtil.isEmpty(data.getOwnerId())) {
			data.setOwnerId(userId);
		}
		if (StringUtil.isEmpty(data.getChangeType())) {
			data.setChangeType("shift");
		}
		data.setStatus("running");
		BpmTaskPo task = AppUtil.getBean(BpmTaskRepository.class).get(data.getTaskId());
		// Instance and node are taken from the task only when the caller gave no instance; a
		// missing task leaves both as sent.
		if (task != null && StringUtil.isEmpty(data.getProcInstId())) {
			data.setProcInstId(task.getProcInstId());
			data.setNodeId(task.getNodeId());
		}
		save();
		BpmTaskChangeAssignRepository assignRepository = AppUtil.getBean(BpmTaskChangeAssignRepository.class);
		// Existing assignees are cleared first, so shifting the same record again replaces them
		// rather than adding to them.
		assignRepository.deleteByTaskChangeId(data.getId());
		if (BeanUtils.isNotEmpty(data.getBpmTaskChangeAssignPoList())) {
			for (BpmTaskChangeAssignPo assign : data.getBpmTaskChangeAssignPoList()) {
				assign.setTaskChangeId(data.getId());
				if (StringUtil.isEmpty(assign.getExecutorName())) {
					// A missing executor name is looked up from the executor id.
					assign.setExecutorName(BpmTaskChangeBuilder.userName(assign.getExecutor()));
				}
				assignRepository.newInstance(assign).create();
			}
		}
	}

	/** 结束变更：状态（默认 cancel）与取消时间，任务回到拥有者一人手中 */
	public void unshift(String userId) {
		// A status already set by the caller is kept; only an empty one becomes cancel.
		if (StringUtil.isEmpty(data.getStatus())) {
			data.setStatus("cancel");
		}
		data.setCancelTime(new Date());
		update();
	}

	public void deleteByIdsCascade(String... ids) {
		for (String id : ids) {
			AppUtil.getBean(BpmTaskChangeAssignRepository.class).deleteByTaskChangeId(id);
			delete(id);
		}
	}
}
