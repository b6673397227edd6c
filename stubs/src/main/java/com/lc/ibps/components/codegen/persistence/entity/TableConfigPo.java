package com.lc.ibps.components.codegen.persistence.entity;

import java.util.List;

/**
 * Stand-in for the code generator's table setting (table TABLE_CONFIG) with its fields.
 */
public class TableConfigPo {

	protected String id;
	protected String tableName;
	protected String dsAlias;
	protected List<FieldConfigPo> fieldConfigPoList;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getDsAlias() {
		return dsAlias;
	}

	public void setDsAlias(String dsAlias) {
		this.dsAlias = dsAlias;
	}

	public List<FieldConfigPo> getFieldConfigPoList() {
		return fieldConfigPoList;
	}

	public void setFieldConfigPoList(List<FieldConfigPo> fieldConfigPoList) {
		this.fieldConfigPoList = fieldConfigPoList;
	}
}
