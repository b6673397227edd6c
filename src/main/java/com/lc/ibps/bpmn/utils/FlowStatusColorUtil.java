/*
 * Maps approval statuses to legend colours by indexing the colour array with the NodeStatus
 * ordinal.
 */
package com.lc.ibps.bpmn.utils;

import java.util.ArrayList;
import java.util.List;

import com.lc.ibps.bpmn.api.constant.NodeStatus;
import com.lc.ibps.bpmn.api.model.image.BpmProcessStatusColor;

/**
 * 审批状态的颜色（流程图图例）
 */
public class FlowStatusColorUtil {

	// 与 NodeStatus 的顺序一致
	private static final String[] COLORS = { "#1E90FF", "#FF7F00", "#BBBBBB", "#33CC33", "#FF3333", "#999999", "#FF00FF",
			"#CC00CC", "#996633", "#66CCFF", "#009999", "#009900", "#CC0000", "#666666", "#333333" };

	/**
	 * Gives one legend entry per NodeStatus in declaration order. A NodeStatus whose ordinal
	 * reaches past the array throws ArrayIndexOutOfBoundsException, so the array has to grow with
	 * the enum.
	 */
	public static List<BpmProcessStatusColor> getProcessStatusColorList() {
		List<BpmProcessStatusColor> list = new ArrayList<BpmProcessStatusColor>();
		for (NodeStatus status : NodeStatus.values()) {
			list.add(new BpmProcessStatusColor(status.getKey(), status.getValue(), COLORS[status.ordinal()]));
		}
		return list;
	}

	/** 状态的颜色，未知状态为 null */
	public static String getColor(String status) {
		NodeStatus nodeStatus = NodeStatus.fromKey(status);
		return nodeStatus == null ? null : COLORS[nodeStatus.ordinal()];
	}
}
