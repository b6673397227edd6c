/*
 * Read-only reference to a person or party: its id, type and display name.
 */
package com.lc.ibps.bpmn.api.model.identity;

/**
 * 流程人员：类型（employee、org、role、position、group）与ID
 */
public interface BpmIdentity {

	String getId();

	String getType();

	String getName();
}
