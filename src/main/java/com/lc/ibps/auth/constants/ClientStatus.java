/*
 * Defines three review states, PEDDING, EFFECT and NOPASS, and getValue returns the lowercase
 * string code of each.
 */
package com.lc.ibps.auth.constants;

/**
 * <pre>
 * 描述：审核状态（客户端与接口授权共用）
 * </pre>
 */
public enum ClientStatus {

	/** 待审核 */
	PEDDING("pedding"),
	/** 生效 */
	EFFECT("effect"),
	/** 未通过 */
	NOPASS("nopass");

	private final String value;

	ClientStatus(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
