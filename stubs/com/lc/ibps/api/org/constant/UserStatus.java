/*
 * Stand-in for the IBPS platform's UserStatus (ibps-api-org): the status of an employee / user, stored in
 * STATUS_.
 */
package com.lc.ibps.api.org.constant;

/**
 * 用户状态
 */
public enum UserStatus {

	ACTIVED("actived"),
	DISABLED("disabled"),
	LOCKED("locked"),
	DELETED("deleted");

	private final String value;

	UserStatus(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
