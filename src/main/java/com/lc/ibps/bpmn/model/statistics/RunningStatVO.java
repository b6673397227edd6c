/*
 * Bean for one process definition's instance count, and also the base class of EndStatVO, which
 * reads these protected fields directly. The count is a boxed Long and stays null until setCount
 * is called.
 */
package com.lc.ibps.bpmn.model.statistics;

/**
 * 运行中实例统计：一个流程定义（按 key）的实例数
 */
public class RunningStatVO {

	protected String procDefKey;
	protected String procDefName;
	protected String typeId;
	protected Long count;

	public String getProcDefKey() {
		return procDefKey;
	}

	public void setProcDefKey(String procDefKey) {
		this.procDefKey = procDefKey;
	}

	public String getProcDefName() {
		return procDefName;
	}

	public void setProcDefName(String procDefName) {
		this.procDefName = procDefName;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public Long getCount() {
		return count;
	}

	public void setCount(Long count) {
		this.count = count;
	}
}
