/*
 * Stand-in for the IBPS framework's JacksonUtil (ibps-base-core), written from its callers in this project:
 * JSON checks and conversions, handed on to Jackson.
 */
package com.lc.ibps.base.core.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lc.ibps.base.core.util.string.StringUtil;

import java.util.List;
import java.util.Map;

/**
 * JSON 工具
 */
public class JacksonUtil {

	private static final ObjectMapper MAPPER = new ObjectMapper();

	public static boolean isNotEmpty(String json) {
		return StringUtil.isNotBlank(json);
	}

	/**
	 * 不是 JSON 对象（含无法解析）
	 */
	public static boolean isNotJsonObject(String json) {
		try {
			JsonNode node = MAPPER.readTree(json);
			return node == null || !node.isObject();
		} catch (JsonProcessingException e) {
			return true;
		}
	}

	/**
	 * JSON 对象转 Map，空串为 null
	 */
	@SuppressWarnings("unchecked")
	public static Map<String, Object> toMap(String json) {
		if (StringUtil.isBlank(json)) {
			return null;
		}
		try {
			return MAPPER.readValue(json, Map.class);
		} catch (JsonProcessingException e) {
			throw new IllegalArgumentException(e.getMessage(), e);
		}
	}

	public static String toJsonString(Object value) {
		try {
			return MAPPER.writeValueAsString(value);
		} catch (JsonProcessingException e) {
			throw new IllegalArgumentException(e.getMessage(), e);
		}
	}

	/**
	 * 是 JSON 数组（无法解析时为否）
	 */
	public static boolean isJsonArray(String json) {
		try {
			return json != null && MAPPER.readTree(json).isArray();
		} catch (JsonProcessingException e) {
			return false;
		}
	}

	public static <T> List<T> getDTOList(String json, Class<T> clazz) {
		try {
			return MAPPER.readValue(json, MAPPER.getTypeFactory().constructCollectionType(List.class, clazz));
		} catch (JsonProcessingException e) {
			throw new IllegalArgumentException(e.getMessage(), e);
		}
	}

	/**
	 * JSON 数组转为 Map 列表
	 */
	@SuppressWarnings("rawtypes")
	public static List<Map> getDTOList(String json) {
		return getDTOList(json, Map.class);
	}

	/**
	 * JSON 对象转为对象，空串为 null
	 */
	public static <T> T getDTO(String json, Class<T> clazz) {
		if (StringUtil.isBlank(json)) {
			return null;
		}
		try {
			return MAPPER.readValue(json, clazz);
		} catch (JsonProcessingException e) {
			throw new IllegalArgumentException(e.getMessage(), e);
		}
	}
}
