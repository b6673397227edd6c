/*
 * Plain holder of a process participant's id, type and name, usable through the no-argument
 * constructor and setters or the three-argument constructor; it is the element type of a node
 * setting's users list.
 */
package com.lc.ibps.bpmn.model;

import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;

/**
 * 流程人员
 */
public class DefaultBpmIdentity implements BpmIdentity {

	private String id;
	private String type;
	private String name;

	public DefaultBpmIdentity() {
	}

	public DefaultBpmIdentity(String id, String type, String name) {
		this.id = id;
		this.type = type;
		this.name = name;
	}

	@Override
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Override
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
