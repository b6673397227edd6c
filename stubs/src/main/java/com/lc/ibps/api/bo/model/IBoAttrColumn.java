package com.lc.ibps.api.bo.model;

/**
 * Stand-in interface of the form server's attribute with its column in the data table.
 */
public interface IBoAttrColumn {

	String getFieldName();
}
