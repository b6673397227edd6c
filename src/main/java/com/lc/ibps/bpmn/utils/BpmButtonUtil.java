/*
 * Resolves the buttons a process node shows, falling back to BpmButtonConfig's defaults for the
 * node type when the node has none.
 */
package com.lc.ibps.bpmn.utils;

import java.util.List;

import com.lc.ibps.bpmn.api.model.node.Button;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.helper.BpmButtonConfig;

/**
 * 节点的按钮
 */
public class BpmButtonUtil {

	/** 设置中给节点配的按钮；没配时是该类型节点的默认按钮 */
	public static List<Button> getButtons(IBpmNodeDefine node) {
		return node.getButtons().isEmpty() ? BpmButtonConfig.getButtons(node.getType(), true) : node.getButtons();
	}
}
