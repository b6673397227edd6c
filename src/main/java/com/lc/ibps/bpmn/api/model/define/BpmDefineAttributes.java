/*
 * Carries three global switches of a definition as plain getters and setters. skipFirstNode
 * defaults to true, while firstNodeUserAssign and allowTransTo start as false.
 */
package com.lc.ibps.bpmn.api.model.define;

/**
 * 流程的全局属性（设置 JSON 的 attributes）
 */
public class BpmDefineAttributes {

	/** 跳过第一个节点 */
	private boolean skipFirstNode = true;
	/** 发起时选择第一个节点的执行人 */
	private boolean firstNodeUserAssign;
	/** 允许转办 */
	private boolean allowTransTo;

	public boolean isSkipFirstNode() {
		return skipFirstNode;
	}

	/**
	 * Because the field starts as true, the first node is skipped unless false is set here.
	 */
	public void setSkipFirstNode(boolean skipFirstNode) {
		this.skipFirstNode = skipFirstNode;
	}

	public boolean isFirstNodeUserAssign() {
		return firstNodeUserAssign;
	}

	public void setFirstNodeUserAssign(boolean firstNodeUserAssign) {
		this.firstNodeUserAssign = firstNodeUserAssign;
	}

	public boolean isAllowTransTo() {
		return allowTransTo;
	}

	public void setAllowTransTo(boolean allowTransTo) {
		this.allowTransTo = allowTransTo;
	}
}
