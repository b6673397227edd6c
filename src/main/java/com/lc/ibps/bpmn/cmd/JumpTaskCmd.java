/*
 * Activiti command that moves a task's execution back to a given node. It deletes the open task
 * with reason recover, points the execution at the node's flow element, and plans the engine to
 * continue from there.
 */
package com.lc.ibps.bpmn.cmd;

import org.activiti.engine.impl.interceptor.Command;
import org.activiti.engine.impl.interceptor.CommandContext;
import org.activiti.engine.impl.persistence.entity.ExecutionEntity;
import org.activiti.engine.impl.persistence.entity.TaskEntity;
import org.activiti.engine.impl.util.ProcessDefinitionUtil;

/**
 * 引擎命令：删除打开的任务，让它的执行回到给定节点（在那里重新建任务）
 */
public class JumpTaskCmd implements Command<Void> {

	private final String taskId;
	private final String nodeId;

	public JumpTaskCmd(String taskId, String nodeId) {
		this.taskId = taskId;
		this.nodeId = nodeId;
	}

	@Override
	public Void execute(CommandContext context) {
		TaskEntity task = context.getTaskEntityManager().findById(taskId);
		// The execution is taken before the task is deleted, because it is still needed to
		// reposition the flow.
		ExecutionEntity execution = task.getExecution();
		context.getTaskEntityManager().deleteTask(task, "recover", false, false);
		execution.setCurrentFlowElement(ProcessDefinitionUtil.getProcess(execution.getProcessDefinitionId()).getFlowElement(nodeId));
		context.getAgenda().planContinueProcessOperation(execution);
		return null;
	}
}
