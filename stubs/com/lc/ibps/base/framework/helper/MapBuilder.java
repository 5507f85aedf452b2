/*
 * Stand-in for the IBPS framework's MapBuilder (ibps-base-framework): builds the parameter map of a statement.
 */
package com.lc.ibps.base.framework.helper;

import java.util.HashMap;
import java.util.Map;

/**
 * 参数构建器
 */
public class MapBuilder {

	private final Map<String, Object> params = new HashMap<String, Object>();

	public MapBuilder a(String key, Object value) {
		params.put(key, value);
		return this;
	}

	public Map<String, Object> p() {
		return params;
	}
}
