package com.lc.ibps.api.org.constant;

/**
 * Stand-in for the organisation server's relation kinds (PARTY_REL.BIZ_).
 */
public enum PartyRelType {
	MEMBER("member"), ORG_MANAGER("orgManager");

	private final String key;

	PartyRelType(String key) {
		this.key = key;
	}

	public String key() {
		return key;
	}
}
