/*
 * op() is the SQL text AbstractRepository places between the column and its placeholder; IN and
 * NOTIN are followed by a parenthesised placeholder list.
 */
package com.lc.ibps.api.base.query;

/**
 * 查询条件的比较方式
 */
public enum QueryOP {
	EQUAL("="), NOT_EQUAL("<>"), LESS("<"), GREAT(">"), LESS_EQUAL("<="), GREAT_EQUAL(">="), LIKE("LIKE"), IN("IN"), NOTIN("NOT IN");

	private final String op;

	QueryOP(String op) {
		this.op = op;
	}

	public String op() {
		return op;
	}
}
