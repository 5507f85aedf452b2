/*
 * Serializable plain node for a mail folder tree, carrying an id, a parent id, a display name, an
 * alias and an icon.
 */
package com.lc.ibps.common.mail.entity;

import java.io.Serializable;

/**
 * <pre>
 * 描述：邮箱文件夹树节点
 * </pre>
 */
public class OutMailTree implements Serializable {

	private static final long serialVersionUID = 3187264019283746501L;

	private String id;
	/**
	 * No child list is held here, so a tree forms only by matching each parentId to another node's
	 * id.
	 */
	private String parentId;
	private String name;
	private String alias;
	private String icon;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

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

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}
}
