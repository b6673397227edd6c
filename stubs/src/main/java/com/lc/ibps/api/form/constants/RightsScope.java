package com.lc.ibps.api.form.constants;

/**
 * Stand-in for the form server's scopes of form rights.
 */
public enum RightsScope {
	NODE("node");

	private final String key;

	RightsScope(String key) {
		this.key = key;
	}

	public String key() {
		return key;
	}
}
