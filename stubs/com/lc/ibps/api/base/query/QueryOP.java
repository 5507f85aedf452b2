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
	NOT_EQUAL("<>"),
	LIKE("LIKE"),
	/** 值为集合、数组或逗号分隔的字符串 */
	IN("IN"),
	/** 无值 */
	NOTNULL("IS NOT NULL");

	private final String op;

	QueryOP(String op) {
		this.op = op;
	}

	public String getOp() {
		return op;
	}
}
