/*
 * Reads tasks and withdraws a step already handled. recover checks the task and the revoke
 * permission and makes the engine jump through JumpTaskCmd. It then rewrites the service rows with
 * DefaultBpmProcInstService's saveTask and approve so that they match the engine again.
 */
package com.lc.ibps.bpmn.service;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.activiti.engine.ProcessEngine;
import org.activiti.engine.TaskService;
import org.activiti.engine.task.Task;
import org.springframework.stereotype.Service;

import com.lc.ibps.api.base.model.User;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.db.id.UniqueIdUtil;
import com.lc.ibps.base.db.model.DefaultQueryFilter;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.bpmn.api.constant.NodeStatus;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.api.model.task.IBpmTask;
import com.lc.ibps.bpmn.api.service.BpmTaskService;
import com.lc.ibps.bpmn.cmd.JumpTaskCmd;
import com.lc.ibps.bpmn.model.DefaultBpmIdentity;
import com.lc.ibps.bpmn.persistence.entity.BpmApprovePo;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.repository.BpmApproveRepository;
import com.lc.ibps.bpmn.repository.BpmDefineRepository;
import com.lc.ibps.bpmn.repository.BpmInstRepository;
import com.lc.ibps.bpmn.repository.BpmTaskRepository;

/**
 * 流程任务服务
 */
@Service
public class DefaultBpmTaskService implements BpmTaskService {

	@Resource
	private BpmTaskRepository bpmTaskRepository;
	@Resource
	private BpmInstRepository bpmInstRepository;
	@Resource
	private BpmApproveRepository bpmApproveRepository;
	@Resource
	private BpmDefineRepository bpmDefineRepository;
	/**
	 * Injected as the concrete class, because saveTask and approve are package-level methods of
	 * that class.
	 */
	@Resource
	private DefaultBpmProcInstService bpmProcInstService;
	@Resource
	private ProcessEngine processEngine;
	@Resource
	private TaskService taskService;

	@Override
	public IBpmTask getByTaskId(String taskId) {
		return bpmTaskRepository.get(taskId);
	}

	/**
	 * 只有实例可撤回（queryRevoke：最后一步是当前用户做的）且任务仍打开时才撤回：引擎删除该任务并让执行回到节点；
	 * 任务行随之删除，其待审批记录记为撤回（recover），引擎新建的任务指派给当前用户并记待审批。
	 */
	@Override
	public void recover(String procInstId, String taskId, String nodeId) {
		User user = ContextUtil.getCurrentUser();
		QueryFilter filter = new DefaultQueryFilter();
		filter.addFilter("ID_", procInstId, QueryOP.EQUAL);
		BpmTaskPo task = bpmTaskRepository.get(taskId);
		// A missing task, a task of another instance, and an instance the current user may not
		// revoke all fail with the same message.
		if (task == null || !procInstId.equals(task.getProcInstId()) || bpmInstRepository.queryRevoke(user.getUserId(), filter).isEmpty()) {
			throw new BaseException("任务已被处理，不能撤回");
		}
		BpmInstPo inst = bpmInstRepository.get(procInstId);
		// The engine jump runs before any service row is changed, so an exception here leaves the
		// rows as they were.
		processEngine.getManagementService().executeCommand(new JumpTaskCmd(taskId, nodeId));
		bpmTaskRepository.newInstance().delete(taskId);
		// A fresh filter is needed because the first one still holds the instance ID condition.
		filter = new DefaultQueryFilter();
		filter.addFilter("TASK_ID_", taskId, QueryOP.EQUAL);
		filter.addFilter("STATUS_", NodeStatus.PENDING.getKey(), QueryOP.EQUAL);
		// Only this task's pending rows become recover rows, completed now by the current user.
		for (BpmApprovePo approve : bpmApproveRepository.query(filter)) {
			approve.setStatus(NodeStatus.RECOVER.getKey());
			approve.setAuditor(user.getUserId());
			approve.setCompleteTime(new Date());
			bpmApproveRepository.update(approve);
		}
		List<BpmIdentity> users = Collections.singletonList(new DefaultBpmIdentity(user.getUserId(), "employee", user.getFullname()));
		// Any engine task of the instance that has no BPM_TASK row is taken as created by the
		// jump. It is assigned to the current user in the engine and gets its task, candidate and
		// pending rows, with a new batch ID each.
		for (Task created : taskService.createTaskQuery().processInstanceId(inst.getBpmnInstId()).list()) {
			if (bpmTaskRepository.get(created.getId()) == null) {
				taskService.setAssignee(created.getId(), user.getUserId());
				bpmProcInstService.saveTask(inst, bpmDefineRepository.get(inst.getProcDefId()), created, users);
				bpmProcInstService.approve(inst, created, created.getTaskDefinitionKey(), created.getName(), NodeStatus.PENDING, null, users, UniqueIdUtil.getId());
			}
		}
	}
}
