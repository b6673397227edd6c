/*
 * Read-only approval record: instance, task key, auditor, status and batch.
 */
package com.lc.ibps.bpmn.api.model.task;

/**
 * 审批记录
 */
public interface IBpmTaskApproval {

	String getProcInstId();

	String getTaskKey();

	String getAuditor();

	String getStatus();

	String getBatch();
}
