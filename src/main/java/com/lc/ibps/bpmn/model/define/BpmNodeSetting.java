/*
 * Holds one node's settings from the settings JSON: its users and its buttons.
 */
package com.lc.ibps.bpmn.model.define;

import java.util.ArrayList;
import java.util.List;

import com.lc.ibps.bpmn.api.model.node.Button;
import com.lc.ibps.bpmn.model.DefaultBpmIdentity;

/**
 * 设置 JSON 中一个节点的设置：{"users": [{"type", "id"}], "buttons": [{"name", "alias"}]}
 */
public class BpmNodeSetting {

	/**
	 * Both lists start empty, so a node whose JSON omits users or buttons reads as empty rather
	 * than null, unless a setter is given null.
	 */
	private List<DefaultBpmIdentity> users = new ArrayList<DefaultBpmIdentity>();
	private List<Button> buttons = new ArrayList<Button>();

	public List<DefaultBpmIdentity> getUsers() {
		return users;
	}

	public void setUsers(List<DefaultBpmIdentity> users) {
		this.users = users;
	}

	public List<Button> getButtons() {
		return buttons;
	}

	public void setButtons(List<Button> buttons) {
		this.buttons = buttons;
	}
}
