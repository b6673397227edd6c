package com.lc.ibps.api.base.model;

/**
 * Stand-in interface of the organisation server's employee.
 */
public interface PartyEmployee {

	String getId();

	String getName();

	/** the main org */
	String getGroupID();
}
