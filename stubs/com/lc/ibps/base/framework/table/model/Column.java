/*
 * Stand-in for the IBPS framework's Column (ibps-base-framework): a Po property and its table column.
 */
package com.lc.ibps.base.framework.table.model;

/**
 * 列
 */
public interface Column {

	/**
	 * 属性名
	 */
	String getName();

	/**
	 * 列名
	 */
	String getFieldName();

	String getComment();
}
