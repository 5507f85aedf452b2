/*
 * Stand-in for the IBPS platform's Direction (ibps-api-base): the direction of a sort.
 */
package com.lc.ibps.api.base.query;

/**
 * 排序方向
 */
public enum Direction {
	ASC, DESC
}
