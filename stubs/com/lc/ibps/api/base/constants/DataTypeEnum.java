/*
 * Stand-in for the IBPS platform's DataTypeEnum (ibps-api-base), written from its callers in this project:
 * a simple parameter type and the Java types it stands for.
 */
package com.lc.ibps.api.base.constants;

/**
 * 基础数据类型
 */
public enum DataTypeEnum {

	STRING("string", "java.lang.String"),
	LONG("long", "java.lang.Long"),
	INT("int", "java.lang.Integer"),
	DATE("date", "java.util.Date"),
	BOOLEAN("boolean", "java.lang.Boolean"),
	DOUBLE("double", "java.lang.Double");

	private final String code;
	private final String javaType;

	DataTypeEnum(String code, String javaType) {
		this.code = code;
		this.javaType = javaType;
	}

	public String getCode() {
		return code;
	}

	/**
	 * 按 Java 类型名取，未知类型为字符串
	 */
	public static DataTypeEnum getDataTypeEnum(String javaTypeName) {
		for (DataTypeEnum type : values()) {
			if (type.javaType.equals(javaTypeName)) {
				return type;
			}
		}
		return STRING;
	}
}
