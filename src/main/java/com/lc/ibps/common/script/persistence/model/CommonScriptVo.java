/*
 * Node of the common script function tree, with id, name and parentId; the parentId links
 * categories and functions into one flat list that callers assemble into a tree.
 */
package com.lc.ibps.common.script.persistence.model;

import java.io.Serializable;

/**
 * <pre>
 * 描述：公共函数树节点
 * </pre>
 */
public class CommonScriptVo implements Serializable {

	private static final long serialVersionUID = 1770950984190481311L;

	private String id;
	private String name;
	private String parentId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
}
