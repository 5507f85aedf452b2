/*
 * Stand-in for the IBPS framework's OperatorParamter (ibps-base-framework), written from its callers in this
 * project: a named value passed to an operation, and a builder that makes and reads arrays of them.
 */
package com.lc.ibps.base.framework.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 操作参数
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
	 * 参数数组构建与读取
	 */
	public static class Builder {

		private final List<OperatorParamter> paramters = new ArrayList<OperatorParamter>();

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
		 * 数组中该名称的第一个值，无则 null
		 */
		public String get(String key, OperatorParamter... paramters) {
			if (paramters != null) {
				for (OperatorParamter paramter : paramters) {
					if (key.equals(paramter.getKey())) {
						return paramter.getValue();
					}
				}
			}
			return null;
		}
	}
}
