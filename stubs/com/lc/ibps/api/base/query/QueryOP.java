/*
 * Stand-in for the IBPS platform's QueryOP (ibps-api-base): the comparison of a field filter,
 * with the SQL operator that DefaultQueryFilter writes for it.
 */
package com.lc.ibps.api.base.query;

/**
 * 查询操作符
 */
public enum QueryOP {

	EQUAL("="),
	NOT_EQUAL("<>");

	private final String op;

	QueryOP(String op) {
		this.op = op;
	}

	public String getOp() {
		return op;
	}
}
