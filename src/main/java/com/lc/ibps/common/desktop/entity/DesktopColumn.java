/*
 * Holds one desktop column's settings as a JAXB-bound bean. Because access is by field, each field
 * maps straight to an XML attribute of the same name, except dataParam, which maps to a child
 * element. The getters and setters only read and write those fields. The one exception is the
 * refresh flag, whose getter turns a missing value into 0.
 */
package com.lc.ibps.common.desktop.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 描述：栏目 Model 模型
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "desktopColumn")
public class DesktopColumn {
	// 栏目标题
	@XmlAttribute(name = "name", required = true)
	protected String name;
	// 栏目别名
	@XmlAttribute(name = "alias", required = true)
	protected String alias;
	// 栏目类型
	@XmlAttribute(name = "catalog")
	protected Long catalog;
	// 栏目类别
	@XmlAttribute(name = "colType", required = true)
	protected short colType;
	// 数据来源模式
	@XmlAttribute(name = "dataMode", required = true)
	protected short dataMode;
	// 数据来源设置
	@XmlAttribute(name = "dataFrom")
	protected String dataFrom;
	// 数据源别名
	@XmlAttribute(name = "dsAlias")
	protected String dsAlias;
	// 数据源名称
	@XmlAttribute(name = "dsName")
	protected String dsName;
	// 栏目高度
	@XmlAttribute(name = "colHeight")
	protected String colHeight;
	// 栏目数据URL
	@XmlAttribute(name = "colUrl")
	protected String colUrl;
	// 模板HTML
	@XmlAttribute(name = "templateHtml")
	protected String templateHtml;
	// 是否公开
	@XmlAttribute(name = "isPublic", required = true)
	protected short isPublic;
	// 公开用户组
	@XmlAttribute(name = "groupId")
	protected String groupId;
	// 是否支持定时刷新
	@XmlAttribute(name = "isRefesh")
	protected Short isRefesh;
	// 刷新时间
	@XmlAttribute(name = "refeshTime")
	protected Integer refeshTime;
	// 展示效果
	@XmlAttribute(name = "showEffect", required = true)
	protected short showEffect;
	// 备注
	@XmlAttribute(name = "memo")
	protected String memo;
	// 是否启用
	@XmlAttribute(name = "isEnabled")
	protected String isEnabled;
	
	// 是否分页
	@XmlAttribute(name = "needPage")
	protected String needPage;
	// 分页数
	@XmlAttribute(name = "pageLimit")
	protected String pageLimit;
	
	// 参数
	@XmlElement(name = "dataParam")
	protected String dataParam;

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String value) {
		this.alias = value;
	}

	/**
	 * Returns the boxed Long as it is, so this is null when no catalog attribute was read or set.
	 */
	public Long getCatalog() {
		return catalog;
	}

	public void setCatalog(Long value) {
		this.catalog = value;
	}

	/**
	 * A primitive short, so a new instance holds 0 until a value is set or unmarshalled.
	 */
	public short getColType() {
		return colType;
	}

	public void setColType(short value) {
		this.colType = value;
	}

	public short getDataMode() {
		return dataMode;
	}

	public void setDataMode(short value) {
		this.dataMode = value;
	}

	public String getDataFrom() {
		return dataFrom;
	}

	public void setDataFrom(String value) {
		this.dataFrom = value;
	}

	public String getDsAlias() {
		return dsAlias;
	}

	public void setDsAlias(String value) {
		this.dsAlias = value;
	}

	public String getDsName() {
		return dsName;
	}

	public void setDsName(String value) {
		this.dsName = value;
	}

	public String getColHeight() {
		return colHeight;
	}

	public void setColHeight(String value) {
		this.colHeight = value;
	}

	public String getColUrl() {
		return colUrl;
	}

	public void setColUrl(String value) {
		this.colUrl = value;
	}

	public String getTemplateHtml() {
		return templateHtml;
	}

	public void setTemplateHtml(String value) {
		this.templateHtml = value;
	}

	/**
	 * A primitive like colType, so this reads 0 rather than null when it was never set.
	 */
	public short getIsPublic() {
		return isPublic;
	}

	public void setIsPublic(short value) {
		this.isPublic = value;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String value) {
		this.groupId = value;
	}

	/**
	 * The field is a boxed Short but this returns a primitive short, so a null field becomes 0.
	 * Without this check, unboxing null would throw a NullPointerException. For example, after
	 * setIsRefesh(null) this returns 0.
	 */
	public short getIsRefesh() {
		if (isRefesh == null)
			return 0;
		return isRefesh;
	}

	/**
	 * Accepts null; the getter above then reports 0.
	 */
	public void setIsRefesh(Short value) {
		this.isRefesh = value;
	}

	/**
	 * Unlike the refresh flag, this returns the boxed Integer with no default, so callers can
	 * receive null.
	 */
	public Integer getRefeshTime() {
		return refeshTime;
	}

	public void setRefeshTime(Integer value) {
		this.refeshTime = value;
	}

	public short getShowEffect() {
		return showEffect;
	}

	public void setShowEffect(short value) {
		this.showEffect = value;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String value) {
		this.memo = value;
	}

	public String getIsEnabled() {
		return isEnabled;
	}

	public void setIsEnabled(String isEnabled) {
		this.isEnabled = isEnabled;
	}

	/**
	 * Paging settings are kept as raw strings and are not parsed or checked here, so pageLimit may
	 * hold non-numeric text.
	 */
	public String getNeedPage() {
		return needPage;
	}

	public void setNeedPage(String needPage) {
		this.needPage = needPage;
	}

	public String getPageLimit() {
		return pageLimit;
	}

	public void setPageLimit(String pageLimit) {
		this.pageLimit = pageLimit;
	}

	/**
	 * Filled from the text of the dataParam child element rather than from an attribute, so it can
	 * carry longer content.
	 */
	public String getDataParam() {
		return dataParam;
	}

	public void setDataParam(String dataParam) {
		this.dataParam = dataParam;
	}

}
