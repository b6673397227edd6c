package com.lc.ibps.base.bo.persistence.entity;

import com.lc.ibps.api.bo.model.IBoAttrColumn;

/**
 * Stand-in for the form server's attribute with its column (BO_ATTRIBUTE.FIELD_NAME_).
 */
public class BoAttrColumnPo extends BoAttributePo implements IBoAttrColumn {

	protected String fieldName;

	@Override
	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}
}
