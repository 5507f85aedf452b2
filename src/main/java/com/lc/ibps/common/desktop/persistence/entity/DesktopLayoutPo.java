/*
 * Persistent record of a desktop layout, holding its name, column count, width and memo in a plain
 * bean. Width is free text rather than a number, and cols is a boxed Short that is null when
 * unset.
 */
package com.lc.ibps.common.desktop.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：桌面布局 实体对象
 * </pre>
 */
public class DesktopLayoutPo extends AbstractPo<String> {

	private static final long serialVersionUID = 1L;

	private String name;
	private Short cols;
	private String width;
	private String memo;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Short getCols() {
		return cols;
	}

	public void setCols(Short cols) {
		this.cols = cols;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}
}
