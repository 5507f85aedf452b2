/*
 * Defines the client scopes READ and WRITE with their string codes, and isValid checks a raw
 * string against those codes.
 */
package com.lc.ibps.auth.constants;

/**
 * <pre>
 * 描述：客户端授权范围
 * </pre>
 */
public enum Scope {

	/** 读 */
	READ("read"),
	/** 写 */
	WRITE("write");

	private final String value;

	Scope(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	/**
	 * 是否为已定义的范围
	 */
	public static boolean isValid(String scope) {
		for (Scope s : values()) {
			// The match is exact and case-sensitive, so "Read" fails, and a null argument returns
			// false.
			if (s.value.equals(scope)) {
				return true;
			}
		}
		return false;
	}
}
