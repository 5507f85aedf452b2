/*
 * Column holder for one dictionary item. Items form a tree inside a type: parentId points to
 * another item, or, for a top-level item, to the owning type's ID. That is why
 * DictionaryRepositoryImpl.fullName stops climbing when get on a parentId finds no item.
 */
package com.lc.ibps.common.cat.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：数据字典项 表对象，顶层项的上级ID为所属类型ID
 * </pre>
 */
public class DictionaryTbl extends AbstractPo<String> {

	private static final long serialVersionUID = 1106370452674706980L;

	/** 所属类型ID */
	private String typeId;
	/** 对照码，类型内唯一 */
	private String key;
	/** 名称 */
	private String name;
	/** 上级项ID */
	private String parentId;
	/** 序号 */
	private Integer sn;

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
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

	public Integer getSn() {
		return sn;
	}

	public void setSn(Integer sn) {
		this.sn = sn;
	}
}
