/*
 * fromString gives DESC only for "desc" in any letter case; anything else, null included, gives
 * ASC.
 */
package com.lc.ibps.api.base.query;

/**
 * 排序方向
 */
public enum Direction {
	ASC, DESC;

	public static Direction fromString(String value) {
		return "desc".equalsIgnoreCase(value) ? DESC : ASC;
	}
}
