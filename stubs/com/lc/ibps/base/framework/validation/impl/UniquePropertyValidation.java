/*
 * Stand-in for the IBPS framework's UniquePropertyValidation (ibps-base-framework): the columns whose values
 * together must be unique among the rows of a domain's Po.
 */
package com.lc.ibps.base.framework.validation.impl;

import com.lc.ibps.base.framework.table.model.Column;

/**
 * 唯一性校验定义
 */
public class UniquePropertyValidation {

	private final Class<?> domainClass;
	private final Column[] columns;

	public UniquePropertyValidation(Class<?> domainClass, Column... columns) {
		this.domainClass = domainClass;
		this.columns = columns;
	}

	public Class<?> getDomainClass() {
		return domainClass;
	}

	public Column[] getColumns() {
		return columns;
	}
}
