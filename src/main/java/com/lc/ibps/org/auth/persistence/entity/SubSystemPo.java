/*
 * Holds one subsystem: its parent, name, alias and path. fromJsonString rebuilds an instance from
 * JSON text through Hutool.
 */
package com.lc.ibps.org.auth.persistence.entity;

import cn.hutool.json.JSONUtil;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：子系统 实体对象
 * </pre>
 */
public class SubSystemPo extends AbstractPo<String> {

	/**
	 * Fixed serialization version; changing it breaks reading previously serialized instances.
	 */
	private static final long serialVersionUID = 4028955769273042488L;

	private String parentId;
	private String name;
	/**
	 * Alias duplicates are counted by SubSystemQueryDao.isAliasExist, which can leave out the
	 * row's own id when editing.
	 */
	private String alias;
	private String path;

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

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * Uses Hutool's JSONUtil.toBean to map JSON keys onto this bean's properties.
	 */
	public static SubSystemPo fromJsonString(String json) {
		return JSONUtil.toBean(json, SubSystemPo.class);
	}
}
