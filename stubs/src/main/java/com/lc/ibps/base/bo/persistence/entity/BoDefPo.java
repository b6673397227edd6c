package com.lc.ibps.base.bo.persistence.entity;

import java.util.List;

import com.lc.ibps.api.bo.model.IBoDef;

/**
 * Stand-in for the form server's business-object definition (table BO_DEF) with its attributes.
 */
public class BoDefPo implements IBoDef {

	protected String id;
	protected String code;
	protected String name;
	protected Integer version;
	protected List<BoAttributePo> attrList;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public List<BoAttributePo> getAttrList() {
		return attrList;
	}

	public void setAttrList(List<BoAttributePo> attrList) {
		this.attrList = attrList;
	}
}
