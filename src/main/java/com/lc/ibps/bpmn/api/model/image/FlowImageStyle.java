/*
 * Style for one diagram node: the status it shows and the border color used to draw it, both fixed
 * at construction.
 */
package com.lc.ibps.bpmn.api.model.image;

/**
 * 流程图中一个节点的样式：最近审批的状态及其颜色
 */
public class FlowImageStyle {

	private String status;
	private String borderColor;

	public FlowImageStyle(String status, String borderColor) {
		this.status = status;
		this.borderColor = borderColor;
	}

	public String getStatus() {
		return status;
	}

	public String getBorderColor() {
		return borderColor;
	}
}
