/*
 * Enum mapping a stored short code to a data mode and to the name of the Spring bean used to fetch
 * data for it. QUERY, code 1, is the only constant.
 */
package com.lc.ibps.common.desktop.constant;

/**
 * <pre>
 * 描述：栏目数据来源模式，及取数的策略 Bean
 * </pre>
 */
public enum DataMode {

	/**
	 * 自定义查询
	 */
	QUERY((short) 1, "desktopColumnQueryStrategy");

	private final short value;
	private final String beanName;

	DataMode(short value, String beanName) {
		this.value = value;
		this.beanName = beanName;
	}

	public short getValue() {
		return value;
	}

	public String getBeanName() {
		return beanName;
	}

	/**
	 * 按值取模式，无匹配时返回null
	 */
	public static DataMode fromVal(Short value) {
		for (DataMode mode : values()) {
			// A null input, or a code that matches no mode such as 2, returns null.
			if (value != null && mode.value == value) {
				return mode;
			}
		}
		return null;
	}
}
