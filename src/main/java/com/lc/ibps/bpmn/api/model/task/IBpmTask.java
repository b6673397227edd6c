/*
 * Read-only view of a task: id, instance, definition, node and name.
 */
package com.lc.ibps.bpmn.api.model.task;

/**
 * 流程任务
 */
public interface IBpmTask {

	String getId();

	String getProcInstId();

	String getProcDefId();

	String getNodeId();

	String getName();
}
