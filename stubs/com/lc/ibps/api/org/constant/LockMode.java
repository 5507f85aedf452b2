/*
 * Stand-in for the IBPS platform's LockMode (ibps-api-org): how a locked account is unlocked, stored in the
 * user limit's LOCK_MODE_.
 */
package com.lc.ibps.api.org.constant;

/**
 * 账号锁定模式
 */
public enum LockMode {

	/** 到解锁时间自动解锁 */
	AUTO("auto"),
	/** 手动解锁 */
	MANUAL("manual");

	private final String value;

	LockMode(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
