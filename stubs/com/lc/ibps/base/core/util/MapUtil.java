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

	/**
	 * 按键取值，键不分大小写
	 */
	public static Object getCaseInsensitive(Map<String, Object> map, String key) {
		return map.entrySet().stream().filter(e -> e.getKey().equalsIgnoreCase(key)).map(Map.Entry::getValue).findFirst().orElse(null);
	}
}
