/*
 * Legend entry for the process diagram that pairs an approval status key with a display name and a
 * color, all set once in the constructor.
 */
package com.lc.ibps.bpmn.api.model.image;

/**
 * 流程图图例：审批状态、名称与颜色
 */
public class BpmProcessStatusColor {

	private String key;
	private String name;
	private String color;

	public BpmProcessStatusColor(String key, String name, String color) {
		this.key = key;
		this.name = name;
		this.color = color;
	}

	public String getKey() {
		return key;
	}

	public String getName() {
		return name;
	}

	public String getColor() {
		return color;
	}
}
