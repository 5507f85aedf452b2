/*
 * Stand-in for the IBPS framework's JsonUtil (ibps-base-core), written from its callers in this project (type and
 * dictionary services, desktop columns): objects to JSON text and a JSON-array check, handed on to JacksonUtil.
 */
package com.lc.ibps.base.core.util.json;

import com.lc.ibps.base.core.util.JacksonUtil;

import java.util.Collection;

/**
 * JSON 工具
 */
public class JsonUtil {

	/**
	 * 对象的 JSON 文本（字符串原样返回），null 为 null
	 */
	public static String getJSONString(Object obj) {
		return getJSONString(obj, null);
	}

	/**
	 * 同上，null 时为 defaultValue
	 */
	public static String getJSONString(Object obj, String defaultValue) {
		if (obj == null) {
			return defaultValue;
		}
		return obj instanceof String ? (String) obj : JacksonUtil.toJsonString(obj);
	}

	/**
	 * 是集合、数组或 JSON 数组文本
	 */
	public static boolean isJsonArray(Object obj) {
		if (obj instanceof String) {
			return JacksonUtil.isJsonArray((String) obj);
		}
		return obj instanceof Collection || obj != null && obj.getClass().isArray();
	}
}
