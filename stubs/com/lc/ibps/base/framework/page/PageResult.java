/*
 * Stand-in for the IBPS framework's PageResult (ibps-base-framework): the page number, size and total count
 * of a paged query.
 */
package com.lc.ibps.base.framework.page;

import java.io.Serializable;

/**
 * 分页结果
 */
public class PageResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private final int page;
	private final int limit;
	private final int totalCount;

	public PageResult(int page, int limit, int totalCount) {
		this.page = page;
		this.limit = limit;
		this.totalCount = totalCount;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public int getOffset() {
		return (page - 1) * limit;
	}

	public int getTotalPages() {
		return (totalCount + limit - 1) / limit;
	}
}
