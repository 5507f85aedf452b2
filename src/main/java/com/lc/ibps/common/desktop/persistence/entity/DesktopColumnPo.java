/*
 * Persistent record of one desktop column: its name and alias, the type it belongs to, how and
 * from where its data is obtained, display height, URL and HTML template, refresh settings,
 * display effect, an enabled flag and a memo. It is a plain bean with getters and setters only.
 * The numeric settings use wrapper types, so any of them may be null when a row leaves them empty.
 */
package com.lc.ibps.common.desktop.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：桌面栏目 实体对象
 * </pre>
 */
public class DesktopColumnPo extends AbstractPo<String> {

	private static final long serialVersionUID = 1L;

	/**
	 * 栏目类别：图表、日历（需返回数据）
	 */
	public static final short COLUMN_TYPE_CHART = 1;
	/**
	 * These short constants are compared with colType, which is a boxed Short. A comparison such
	 * as getColType() == COLUMN_TYPE_CHART unboxes colType and throws NullPointerException when
	 * colType is null.
	 */
	public static final short COLUMN_TYPE_CALENDAR = 2;

	private String name;
	private String alias;
	private String typeId;
	private Short colType;
	private Short dataMode;
	private String dataFrom;
	private Integer colHeight;
	private String colUrl;
	/**
	 * HTML template of the column, which the repository substitutes for [template-alias] elements
	 * in a design HTML.
	 */
	private String templateHtml;
	private Short supportRefesh;
	private Integer refeshTime;
	private Short showEffect;
	/**
	 * Enabled flag stored as a String, not a boolean, so checks compare text values.
	 */
	private String isEnabled;
	private String memo;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public Short getColType() {
		return colType;
	}

	public void setColType(Short colType) {
		this.colType = colType;
	}

	public Short getDataMode() {
		return dataMode;
	}

	public void setDataMode(Short dataMode) {
		this.dataMode = dataMode;
	}

	public String getDataFrom() {
		return dataFrom;
	}

	public void setDataFrom(String dataFrom) {
		this.dataFrom = dataFrom;
	}

	public Integer getColHeight() {
		return colHeight;
	}

	public void setColHeight(Integer colHeight) {
		this.colHeight = colHeight;
	}

	public String getColUrl() {
		return colUrl;
	}

	public void setColUrl(String colUrl) {
		this.colUrl = colUrl;
	}

	public String getTemplateHtml() {
		return templateHtml;
	}

	public void setTemplateHtml(String templateHtml) {
		this.templateHtml = templateHtml;
	}

	public Short getSupportRefesh() {
		return supportRefesh;
	}

	public void setSupportRefesh(Short supportRefesh) {
		this.supportRefesh = supportRefesh;
	}

	public Integer getRefeshTime() {
		return refeshTime;
	}

	public void setRefeshTime(Integer refeshTime) {
		this.refeshTime = refeshTime;
	}

	public Short getShowEffect() {
		return showEffect;
	}

	public void setShowEffect(Short showEffect) {
		this.showEffect = showEffect;
	}

	public String getIsEnabled() {
		return isEnabled;
	}

	public void setIsEnabled(String isEnabled) {
		this.isEnabled = isEnabled;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}
}
