/*
 * Mutable bean that names the bound business object by key and version. saveTable defaults to
 * true, so it stays true unless it is set to false.
 */
package com.lc.ibps.bpmn.api.model.node;

/**
 * 流程绑定的业务对象（设置 JSON 的 boDefine）
 */
public class ProcBoDefine {

	private String key;
	private Integer version;
	/** 业务数据存到表中（否则存为实例） */
	private boolean saveTable = true;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public boolean isSaveTable() {
		return saveTable;
	}

	public void setSaveTable(boolean saveTable) {
		this.saveTable = saveTable;
	}
}
