/*
 * Read-only view of a process instance: identity, subject, definition, business key, status and
 * creation time.
 */
package com.lc.ibps.bpmn.api.model.inst;

import java.util.Date;

/**
 * 流程实例
 */
public interface IBpmProcInst {

	String getId();

	String getSubject();

	String getProcDefId();

	String getProcDefKey();

	String getBizKey();

	String getStatus();

	Date getCreateTime();
}
