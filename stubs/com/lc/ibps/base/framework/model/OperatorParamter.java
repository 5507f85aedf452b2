/*
 * Stand-in for the IBPS framework's OperatorParamter (ibps-base-framework), written from its callers in this
 * project (login executors, PartyEmployee, the Elasticsearch initialisers): a named parameter handed to an
 * operation, built in order by its Builder and read back by name.
 */
package com.lc.ibps.base.framework.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 操作参数（键值对）
 */
public class OperatorParamter {

	private final String key;
	private final String value;

	public OperatorParamter(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	/**
	 * 参数构建器
	 */
	public static class Builder {

		private final List<OperatorParamter> paramters = new ArrayList<>();

		public static Builder create() {
			return new Builder();
		}

		public Builder add(String key, Object value) {
			paramters.add(new OperatorParamter(key, value == null ? null : value.toString()));
			return this;
		}

		public OperatorParamter[] build() {
			return paramters.toArray(new OperatorParamter[0]);
		}

		/**
		 * 按键取参数值，无此参数时返回null
		 */
		public String get(String key, OperatorParamter... paramters) {
			if (paramters == null) {
				return null;
			}
			for (OperatorParamter p : paramters) {
				if (p != null && key.equals(p.getKey())) {
					return p.getValue();
				}
			}
			return null;
		}
	}
}
