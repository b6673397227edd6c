package com.lc.ibps.org.party.persistence.entity;

/**
 * Stand-in for the organisation server's user of a party: id (also as userId) and name.
 */
public class DefaultPartyUserPo {

	protected String id;
	protected String name;

	public DefaultPartyUserPo() {
	}

	public DefaultPartyUserPo(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
