/*
 * Persistent record of one internationalized resource node, holding a name, a code, a parent link,
 * a path and a depth. It has only plain accessors, so nothing here derives or checks the dotted
 * code or path.
 */
package com.lc.ibps.common.international.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：国际化资源 实体对象，编码以点分层（a.b.c），根资源的上级为 "0"，路径为点分的各级 ID
 * </pre>
 */
public class InternationalResPo extends AbstractPo<String> {

	private static final long serialVersionUID = 4620154108541283714L;

	private String name;
	private String code;
	private String parentId;
	private String path;
	/**
	 * Held as a boxed Long, so it stays null until something sets it.
	 */
	private Long depth;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public Long getDepth() {
		return depth;
	}

	public void setDepth(Long depth) {
		this.depth = depth;
	}
}
