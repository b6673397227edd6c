package com.lc.ibps.base.bo.persistence.vo;

/**
 * Stand-in for the form server's request to build a business-object instance: code, version and JSON data.
 */
public class DataObjectVo {

	protected String boCode;
	protected Integer version;
	protected String data;

	public DataObjectVo(String boCode, Integer version, String data) {
		this.boCode = boCode;
		this.version = version;
		this.data = data;
	}

	public String getBoCode() {
		return boCode;
	}

	public Integer getVersion() {
		return version;
	}

	public String getData() {
		return data;
	}
}
