package com.lc.ibps.base.bo.persistence.entity;

import com.lc.ibps.api.bo.model.IBoTable;

/**
 * Stand-in for the form server's data table of a business object (table BO_TABLE).
 */
public class BoTablePo implements IBoTable {

	protected String id;
	protected String boDefId;
	protected String name;
	protected String dsAlias;
	protected String pkColumn;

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

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getDsAlias() {
		return dsAlias;
	}

	public void setDsAlias(String dsAlias) {
		this.dsAlias = dsAlias;
	}

	@Override
	public String getPkColumn() {
		return pkColumn;
	}

	public void setPkColumn(String pkColumn) {
		this.pkColumn = pkColumn;
	}
}
