/*
 * Mutable bean that names a node button by display name and alias; it can be built empty and
 * filled through setters, or built in one step.
 */
package com.lc.ibps.bpmn.api.model.node;

/**
 * 节点按钮：名称与别名（动作）
 */
public class Button {

	private String name;
	private String alias;

	public Button() {
	}

	public Button(String name, String alias) {
		this.name = name;
		this.alias = alias;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}
}
