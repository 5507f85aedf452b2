/*
 * Defines a single API access scope, AUTH, and getValue returns its lowercase string code.
 */
package com.lc.ibps.auth.constants;

/**
 * <pre>
 * 描述：接口访问范围
 * </pre>
 */
public enum ApiScope {

	/** 需授权访问 */
	AUTH("auth");

	private final String value;

	ApiScope(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
