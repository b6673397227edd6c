/*
 * Mutable command that carries what is needed to act on a task: instance and task ids, action
 * name, business data and its save mode, the acting user, tenant and caller IP. It also holds two
 * maps. The caller may replace variables entirely, while transitVars is a fixed map that only
 * takes additions and is read one key at a time.
 */
package com.lc.ibps.bpmn.cmd;

import java.util.HashMap;
import java.util.Map;

import com.lc.ibps.bpmn.api.cmd.ActionCmd;

/**
 * 完成任务的命令；发起流程的命令由它派生
 */
public class IbpsTaskFinishCmd implements ActionCmd {

	private String instId;
	private String taskId;
	private String actionName;
	private String busData;
	private String dataMode;
	private String curUser;
	private String curUserName;
	private String tenantId;
	private String optIp;
	/**
	 * Starts as an empty map, but setVariables may store null, after which getVariables returns
	 * null.
	 */
	private Map<String, Object> variables = new HashMap<String, Object>();
	/**
	 * This map is never exposed whole; a missing key reads as null, and adding an existing key
	 * overwrites its value.
	 */
	private final Map<String, Object> transitVars = new HashMap<String, Object>();

	@Override
	public String getInstId() {
		return instId;
	}

	public void setInstId(String instId) {
		this.instId = instId;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	@Override
	public String getActionName() {
		return actionName;
	}

	public void setActionName(String actionName) {
		this.actionName = actionName;
	}

	@Override
	public String getBusData() {
		return busData;
	}

	public void setBusData(String busData) {
		this.busData = busData;
	}

	/** 数据保存方式：table、instance、pair、pk */
	public String getDataMode() {
		return dataMode;
	}

	public void setDataMode(String dataMode) {
		this.dataMode = dataMode;
	}

	public String getCurUser() {
		return curUser;
	}

	public void setCurUser(String curUser) {
		this.curUser = curUser;
	}

	public String getCurUserName() {
		return curUserName;
	}

	public void setCurUserName(String curUserName) {
		this.curUserName = curUserName;
	}

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	public String getOptIp() {
		return optIp;
	}

	public void setOptIp(String optIp) {
		this.optIp = optIp;
	}

	@Override
	public Map<String, Object> getVariables() {
		return variables;
	}

	public void setVariables(Map<String, Object> variables) {
		this.variables = variables;
	}

	@Override
	public Object getTransitVars(String key) {
		return transitVars.get(key);
	}

	public void addTransitVars(String key, Object value) {
		transitVars.put(key, value);
	}
}
