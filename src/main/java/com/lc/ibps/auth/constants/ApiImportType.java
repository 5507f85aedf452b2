/*
 * Defines a single import mode, COVER, and getValue returns its lowercase string code.
 */
package com.lc.ibps.auth.constants;

/**
 * <pre>
 * 描述：接口导入方式
 * </pre>
 */
public enum ApiImportType {

	/** 覆盖：先删除应用及其接口再导入 */
	COVER("cover");

	private final String value;

	ApiImportType(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
