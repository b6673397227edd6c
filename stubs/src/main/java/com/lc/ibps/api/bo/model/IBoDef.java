package com.lc.ibps.api.bo.model;

/**
 * Stand-in interface of the form server's business-object definition.
 */
public interface IBoDef {

	String getCode();

	Integer getVersion();
}
