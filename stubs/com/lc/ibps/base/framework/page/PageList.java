/*
 * Stand-in for the IBPS framework's PageList (ibps-base-framework): the rows of one page and its PageResult.
 */
package com.lc.ibps.base.framework.page;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 分页列表
 */
public class PageList<T> extends ArrayList<T> {

	private static final long serialVersionUID = 1L;

	private PageResult pageResult;

	public PageList(Collection<T> c) {
		super(c);
	}

	public PageList(Collection<T> c, PageResult pageResult) {
		super(c);
		this.pageResult = pageResult;
	}

	public PageResult getPageResult() {
		return pageResult;
	}
}
