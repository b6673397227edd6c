/*
 * Lists the buttons a node type may have, or has by default, from one fixed table whose rows give
 * alias, display name and two comma lists of node type keys; lookup walks the rows in table order,
 * so results keep that order.
 */
package com.lc.ibps.bpmn.helper;

import java.util.ArrayList;
import java.util.List;

import com.lc.ibps.bpmn.api.constant.NodeType;
import com.lc.ibps.bpmn.api.model.node.Button;

/**
 * 节点按钮：每种节点可有的按钮与默认的按钮
 */
public class BpmButtonConfig {

	/** 别名、名称、可有它的节点类型、默认有它的节点类型 */
	private static final String[][] BUTTONS = {
			{ "startFlow", "启动", "start", "start" },
			{ "saveDraft", "保存草稿", "start", "start" },
			{ "agree", "同意", "userTask,signTask", "userTask,signTask" },
			{ "oppose", "反对", "signTask", "signTask" },
			{ "abandon", "弃权", "signTask", "signTask" },
			{ "reject", "驳回", "userTask,signTask", "userTask" },
			{ "rejectToStart", "驳回发起人", "userTask,signTask", "userTask" },
			{ "delegate", "转办", "userTask,signTask", "userTask" },
			{ "save", "保存", "userTask,signTask", "userTask,signTask" },
			{ "endProcess", "终止", "userTask,signTask", "" },
			{ "custom", "自定义", "userTask,signTask", "" },
			{ "flowImage", "流程图", "start,userTask,signTask", "start,userTask,signTask" },
			{ "approvalHistory", "审批历史", "userTask,signTask", "userTask,signTask" },
			{ "print", "打印", "start,userTask,signTask", "" },
			{ "close", "关闭", "start,userTask,signTask", "start,userTask,signTask" } };

	/** 该类型节点可有的全部按钮 */
	public static List<Button> getButtons(NodeType type) {
		// Uses column 2, the types that may have each button.
		return getButtons(type, false);
	}

	/** isDefault 为 true 时只取默认的按钮；没有按钮的类型（如网关）是空列表 */
	public static List<Button> getButtons(NodeType type, boolean isDefault) {
		List<Button> list = new ArrayList<Button>();
		for (String[] b : BUTTONS) {
			// Wrapping both list and key in commas forces whole-key matching:
			// ",userTask,signTask," contains ",signTask," but not a fragment like ",Task,"; an
			// empty list matches no type, and a null type gives an empty list.
			if (type != null && ("," + b[isDefault ? 3 : 2] + ",").contains("," + type.getKey() + ",")) {
				// Button takes the name first and the alias second.
				list.add(new Button(b[1], b[0]));
			}
		}
		return list;
	}
}
