/*
 * Command for starting a process or saving a draft; it adds flow key, business key, target node
 * and version to the task-finish command.
 */
package com.lc.ibps.bpmn.cmd;

import com.lc.ibps.bpmn.api.constant.ActionType;

/**
 * 发起流程（或保存草稿）的命令：发起是发起人完成发起这一步，动作名为 start
 */
public class IbpsProcInstCmd extends IbpsTaskFinishCmd {

	private String flowKey;
	private String businessKey;
	private String destination;
	private int version;

	/**
	 * Each new command starts with the start action name; setActionName can still change it.
	 * version stays 0 unless set.
	 */
	public IbpsProcInstCmd() {
		setActionName(ActionType.START.getKey());
	}

	public String getFlowKey() {
		return flowKey;
	}

	public void setFlowKey(String flowKey) {
		this.flowKey = flowKey;
	}

	public String getBusinessKey() {
		return businessKey;
	}

	public void setBusinessKey(String businessKey) {
		this.businessKey = businessKey;
	}

	/** 要跳转的目标节点 */
	public String getDestination() {
		return destination;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}
}
