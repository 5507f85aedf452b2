/*
 * Stand-in for the IBPS platform's GroupStatus (ibps-api-org): the status of a party (org, employee), stored in
 * STATUS_; the deleted value is the one UserStatus uses too.
 */
package com.lc.ibps.api.org.constant;

/**
 * 参与者状态
 */
public enum GroupStatus {

	DELETED("deleted");

	private final String value;

	GroupStatus(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
