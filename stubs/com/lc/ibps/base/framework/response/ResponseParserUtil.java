/*
 * Stand-in for the IBPS framework's ResponseParserUtil (ibps-base-framework), written from its callers in this
 * project: reads the rows of an HTTP answer, a JSON array of objects or an object holding that array under
 * "data" (the platform's answer shape), whatever parser class is named; handed on to Jackson.
 */
package com.lc.ibps.base.framework.response;

import com.lc.ibps.base.core.util.JacksonUtil;

import java.util.List;
import java.util.Map;

/**
 * 响应解析
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class ResponseParserUtil {

	public static List<Map<String, Object>> analysisForList(String parserClassName, String data) {
		if (JacksonUtil.isJsonArray(data)) {
			return (List) JacksonUtil.getDTOList(data, Map.class);
		}
		return (List<Map<String, Object>>) JacksonUtil.toMap(data).get("data");
	}
}
