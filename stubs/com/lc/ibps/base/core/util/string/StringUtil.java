/*
 * Stand-in for the IBPS framework's StringUtil (ibps-base-core): commons-lang3's StringUtils and a builder
 * that joins its parts.
 */
package com.lc.ibps.base.core.util.string;

import org.apache.commons.lang3.StringUtils;

/**
 * 字符串工具
 */
public class StringUtil extends StringUtils {

	/**
	 * 拼接各部分，null 记为空
	 */
	public static String build(Object... parts) {
		StringBuilder sb = new StringBuilder();
		for (Object part : parts) {
			if (part != null) {
				sb.append(part);
			}
		}
		return sb.toString();
	}

	/**
	 * 去掉两端的 trim 串
	 */
	public static String trimBoth(String str, String trim) {
		return removeEnd(removeStart(str, trim), trim);
	}
}
