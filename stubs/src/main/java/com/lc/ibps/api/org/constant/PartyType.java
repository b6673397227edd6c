package com.lc.ibps.api.org.constant;

/**
 * Stand-in for the organisation server's party types.
 */
public enum PartyType {
	EMPLOYEE("employee"), ORG("org"), ROLE("role"), POSITION("position"), GROUP("group");

	private final String value;

	PartyType(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
