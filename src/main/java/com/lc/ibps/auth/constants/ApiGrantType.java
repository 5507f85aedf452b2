/*
 * Defines two grant target kinds, RES and ROLE, and getValue returns the lowercase string code of
 * each.
 */
package com.lc.ibps.auth.constants;

/**
 * <pre>
 * 描述：接口授权对象类型
 * </pre>
 */
public enum ApiGrantType {

	/** 资源 */
	RES("res"),
	/** 角色 */
	ROLE("role");

	private final String value;

	ApiGrantType(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
