/*
 * Stand-in for the IBPS framework's StringCollections (ibps-base-core), written from its caller
 * (OutMailServiceImpl): joins strings with commas.
 */
package com.lc.ibps.base.core.util.string;

import java.util.List;

/**
 * 字符串集合工具
 */
public class StringCollections {

	public static String toString(List<String> list) {
		return String.join(",", list);
	}
}
