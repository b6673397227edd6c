package com.lc.ibps.base.bo.persistence.entity;

/**
 * Stand-in for the form server's business-object attribute (table BO_ATTRIBUTE).
 */
public class BoAttributePo {

	protected String id;
	protected String boDefId;
	protected String code;
	protected String name;
	protected String dataType;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBoDefId() {
		return boDefId;
	}

	public void setBoDefId(String boDefId) {
		this.boDefId = boDefId;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}
}
