/*
 * Holds one node's id, name, type and bounds as values that never change after construction.
 * BpmDefLayout.add treats x+width and y+height as the node's far edges when it sizes the diagram.
 */
package com.lc.ibps.bpmn.api.model.def;

import com.lc.ibps.bpmn.api.constant.NodeType;

/**
 * 一个节点在流程图中的位置与大小
 */
public class BpmNodeLayout {

	private final String nodeId;
	private final String name;
	private final NodeType nodeType;
	private final double x;
	private final double y;
	private final double width;
	private final double height;

	/**
	 * Stores the values exactly as given, without checks, so zero or negative sizes pass through
	 * unchanged.
	 */
	public BpmNodeLayout(String nodeId, String name, NodeType nodeType, double x, double y, double width, double height) {
		this.nodeId = nodeId;
		this.name = name;
		this.nodeType = nodeType;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public String getNodeId() {
		return nodeId;
	}

	public String getName() {
		return name;
	}

	public NodeType getNodeType() {
		return nodeType;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getWidth() {
		return width;
	}

	public double getHeight() {
		return height;
	}
}
