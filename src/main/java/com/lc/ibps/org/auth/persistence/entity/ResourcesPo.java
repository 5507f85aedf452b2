/*
 * Holds one resource node of a subsystem. Its place in the tree comes from parentId, path and sn,
 * and it also carries display settings and tree-selection state. fromJsonString builds an instance
 * from JSON text using Hutool.
 */
package com.lc.ibps.org.auth.persistence.entity;

import cn.hutool.json.JSONUtil;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：资源 实体对象
 * </pre>
 */
public class ResourcesPo extends AbstractPo<String> {

	/**
	 * Fixed serialization version; changing it breaks reading previously serialized instances.
	 */
	private static final long serialVersionUID = 8112424608896177125L;

	/**
	 * parentId, systemId and path have no counterpart in ResourcesXml, where the hierarchy is
	 * expressed by nesting elements instead.
	 */
	private String parentId;
	private String systemId;
	/**
	 * Checked for clashes within one subsystem by ResourcesQueryDaoImpl.isAliasExists, optionally
	 * leaving the resource's own id out.
	 */
	private String alias;
	private String name;
	/**
	 * Sequence among siblings; the query DAO checks for duplicates per system and parent and reads
	 * the maximum for a parent.
	 */
	private Integer sn;
	private String path;
	/**
	 * isFolder, isOpen and displayInMenu are Strings, not booleans, so they must be compared as
	 * text.
	 */
	private String isFolder;
	private String isOpen;
	private String displayInMenu;
	private String defaultUrl;
	private String icon;
	private String resourceType;
	private String desc;
	private String bgColor;
	private String tenantType;
	/**
	 * syncSign and isCommon are not carried by ResourcesXml, so an XML export or import leaves
	 * them out.
	 */
	private String syncSign;
	private String isCommon;
	/**
	 * checked is a String, while chkDisabled is a primitive boolean that defaults to false.
	 */
	private String checked;
	private boolean chkDisabled;

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getSystemId() {
		return systemId;
	}

	public void setSystemId(String systemId) {
		this.systemId = systemId;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getSn() {
		return sn;
	}

	public void setSn(Integer sn) {
		this.sn = sn;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getIsFolder() {
		return isFolder;
	}

	public void setIsFolder(String isFolder) {
		this.isFolder = isFolder;
	}

	public String getIsOpen() {
		return isOpen;
	}

	public void setIsOpen(String isOpen) {
		this.isOpen = isOpen;
	}

	public String getDisplayInMenu() {
		return displayInMenu;
	}

	public void setDisplayInMenu(String displayInMenu) {
		this.displayInMenu = displayInMenu;
	}

	public String getDefaultUrl() {
		return defaultUrl;
	}

	public void setDefaultUrl(String defaultUrl) {
		this.defaultUrl = defaultUrl;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getResourceType() {
		return resourceType;
	}

	public void setResourceType(String resourceType) {
		this.resourceType = resourceType;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getBgColor() {
		return bgColor;
	}

	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}

	public String getTenantType() {
		return tenantType;
	}

	public void setTenantType(String tenantType) {
		this.tenantType = tenantType;
	}

	public String getSyncSign() {
		return syncSign;
	}

	public void setSyncSign(String syncSign) {
		this.syncSign = syncSign;
	}

	public String getIsCommon() {
		return isCommon;
	}

	public void setIsCommon(String isCommon) {
		this.isCommon = isCommon;
	}

	public String getChecked() {
		return checked;
	}

	public void setChecked(String checked) {
		this.checked = checked;
	}

	public boolean isChkDisabled() {
		return chkDisabled;
	}

	public void setChkDisabled(boolean chkDisabled) {
		this.chkDisabled = chkDisabled;
	}

	/**
	 * Parses with Hutool's JSONUtil.toBean; if the JSON has no chkDisabled key, the primitive
	 * field stays false.
	 */
	public static ResourcesPo fromJsonString(String json) {
		return JSONUtil.toBean(json, ResourcesPo.class);
	}
}
