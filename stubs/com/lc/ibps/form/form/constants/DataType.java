/*
 * Stand-in for the IBPS form module's DataType (ibps-form), written from its callers in this project: the
 * data types of service parameters and answers.
 */
package com.lc.ibps.form.form.constants;

/**
 * 数据类型
 */
public enum DataType {

	OBJECT, VOID, STRING, INTEGER, DOUBLE, DATE, BOOLEAN, ARRAY;

	public String key() {
		return name().toLowerCase();
	}
}
