package com.lc.ibps.base.bo.model;

import java.util.Map;

import com.lc.ibps.base.bo.persistence.entity.BoDefPo;

/**
 * Stand-in for the form server's business-object instance: the data (by attribute code) of a business object.
 */
public class DataObjectModel {

	protected String id;
	protected BoDefPo boDef;
	protected Map<String, Object> data;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public BoDefPo getBoDef() {
		return boDef;
	}

	public void setBoDef(BoDefPo boDef) {
		this.boDef = boDef;
	}

	public Map<String, Object> getData() {
		return data;
	}

	public void setData(Map<String, Object> data) {
		this.data = data;
	}
}
