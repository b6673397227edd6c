package com.lc.ibps.api.common.cat.constants;

/**
 * Stand-in for the category server's categories (CAT_TYPE.CATEGORY_KEY_).
 */
public enum CategoryConstants {
	CAT_FLOW("FLOW_TYPE", "流程分类");

	private final String key;
	private final String label;

	CategoryConstants(String key, String label) {
		this.key = key;
		this.label = label;
	}

	public String key() {
		return key;
	}

	public String label() {
		return label;
	}
}
