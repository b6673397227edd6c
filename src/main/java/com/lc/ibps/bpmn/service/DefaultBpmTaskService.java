package com.lc.ibps.bpmn.service;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

import com.lc.ibps.bpmn.api.model.task.IBpmTask;
import com.lc.ibps.bpmn.api.service.BpmTaskService;
import com.lc.ibps.bpmn.repository.BpmTaskRepository;

/**
 * 流程任务服务
 */
@Service
public class DefaultBpmTaskService implements BpmTaskService {

	@Resource
	private BpmTaskRepository bpmTaskRepository;

	@Override
	public IBpmTask getByTaskId(String taskId) {
		return bpmTaskRepository.get(taskId);
	}
}
