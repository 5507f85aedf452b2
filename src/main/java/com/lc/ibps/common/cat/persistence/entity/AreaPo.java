/*
 * Persistent area record holding a name, a code and a parent link. The parent link holds the
 * parent area's code, not its ID, so finding the parent goes through the repository's getByAKey
 * rather than get.
 */
package com.lc.ibps.common.cat.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：区域 实体对象，上级ID（PARENT_ID_）存上级区域的编码（KEY_）
 * </pre>
 */
public class AreaPo extends AbstractPo<String> {

	private static final long serialVersionUID = 4136269001288528336L;

	/** 名称 */
	private String name;
	/** 编码 */
	private String key;
	/** 上级区域的编码 */
	private String parentId;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
}
