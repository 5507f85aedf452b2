/*
 * Stand-in for the IBPS platform's FieldSort (ibps-api-base): one column of an order-by.
 */
package com.lc.ibps.api.base.query;

/**
 * 字段排序
 */
public interface FieldSort {

	String getField();

	Direction getDirection();
}
