package com.lc.ibps.api.bo.model;

/**
 * Stand-in interface of the form server's data table of a business object.
 */
public interface IBoTable {

	/** the table's name */
	String getName();

	/** the data source's alias, empty for the default one */
	String getDsAlias();

	String getPkColumn();
}
