/*
 * Stand-in for the IBPS platform's CategoryConstants (ibps-api-common), written from its callers in this project
 * (dictionary service and domain, dictionary builder, desktop columns): the keys of the system categories.
 */
package com.lc.ibps.api.common.cat.constants;

/**
 * 系统分类
 */
public enum CategoryConstants {

	/** 数据字典 */
	CAT_DIC("DIC_TYPE"),
	/** 桌面栏目 */
	CAT_DESKTOP("DESKTOP_TYPE");

	private final String key;

	CategoryConstants(String key) {
		this.key = key;
	}

	public String key() {
		return key;
	}
}
