package com.lc.ibps.components.codegen.persistence.entity;

/**
 * Stand-in for the code generator's field setting (table FIELD_CONFIG): property, column, key kind (pk).
 */
public class FieldConfigPo {

	protected String propName;
	protected String field;
	protected String keyName;

	public String getPropName() {
		return propName;
	}

	public void setPropName(String propName) {
		this.propName = propName;
	}

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public String getKeyName() {
		return keyName;
	}

	public void setKeyName(String keyName) {
		this.keyName = keyName;
	}
}
