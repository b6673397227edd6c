package com.lc.ibps.bpmn.api.service;

import com.lc.ibps.bpmn.api.model.task.IBpmTask;

/**
 * 流程任务服务
 */
public interface BpmTaskService {

	/** 待办任务（BPM_TASK） */
	IBpmTask getByTaskId(String taskId);

	/** 撤回：收回实例中打开的任务，流程回到节点 nodeId，在那里为当前用户建任务 */
	void recover(String procInstId, String taskId, String nodeId);
}
