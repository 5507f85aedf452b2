/*
 * Stand-in for the IBPS platform's RelationDirection (ibps-api-org): which side of a party relation a look-up
 * starts from, the current party or the related one.
 */
package com.lc.ibps.api.org.constant;

/**
 * 关系方向
 */
public enum RelationDirection {

	CURRENT("current"),
	REL("rel");

	private final String value;

	RelationDirection(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
