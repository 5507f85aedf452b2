/*
 * Stand-in for the IBPS framework's MapUtil (ibps-base-core): map value reads, handed on to hutool.
 */
package com.lc.ibps.base.core.util;

import java.util.Map;

/**
 * Map 工具
 */
public class MapUtil {

	public static String getString(Map<?, ?> map, String key) {
		return cn.hutool.core.map.MapUtil.getStr(map, key);
	}
}
