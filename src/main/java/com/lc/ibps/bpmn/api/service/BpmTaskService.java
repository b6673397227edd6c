package com.lc.ibps.bpmn.api.service;

import com.lc.ibps.bpmn.api.model.task.IBpmTask;

/**
 * 流程任务服务
 */
public interface BpmTaskService {

	/** 待办任务（BPM_TASK） */
	IBpmTask getByTaskId(String taskId);
}
