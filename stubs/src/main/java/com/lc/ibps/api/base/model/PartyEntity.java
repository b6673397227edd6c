package com.lc.ibps.api.base.model;

/**
 * Stand-in interface of the organisation server's party (org, role, group, position).
 */
public interface PartyEntity {

	String getId();

	String getName();

	String getAlias();

	String getPartyType();
}
