/*
 * Stand-in for the IBPS framework's DefaultFieldSort (ibps-base-db): one sort column and its direction.
 */
package com.lc.ibps.base.db.mybatis.domain;

import com.lc.ibps.api.base.query.Direction;
import com.lc.ibps.api.base.query.FieldSort;

/**
 * 排序字段
 */
public class DefaultFieldSort implements FieldSort {

	private final String field;
	private final Direction direction;

	public DefaultFieldSort(String field, Direction direction) {
		this.field = field;
		this.direction = direction;
	}

	@Override
	public String getField() {
		return field;
	}

	@Override
	public Direction getDirection() {
		return direction;
	}
}
