/*
 * Stand-in for the IBPS platform's ServiceContants (ibps-api-base), written from its callers in this project.
 */
package com.lc.ibps.api.base.constants;

/**
 * 服务常量
 */
public class ServiceContants {

	/**
	 * 服务事件类型
	 */
	public enum ServiceEventEnum {
		BEFORE("before"), AFTER("after");

		private final String code;

		ServiceEventEnum(String code) {
			this.code = code;
		}

		public String getCode() {
			return code;
		}
	}

	/**
	 * 服务参数的复合类型
	 */
	public enum ServiceParamDataTypeEnum {
		OBJECT("object"), ARRAY("array");

		private final String code;

		ServiceParamDataTypeEnum(String code) {
			this.code = code;
		}

		public String getCode() {
			return code;
		}
	}
}
