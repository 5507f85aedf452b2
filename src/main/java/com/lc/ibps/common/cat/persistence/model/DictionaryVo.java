/*
 * Dictionary item extended with tree-view data set after loading: struType, level, leaf,
 * parentName and fullName. DictionaryRepositoryImpl caches lists of these and hands out serialized
 * copies, so callers may overwrite fullName or level without changing the cached nodes.
 */
package com.lc.ibps.common.cat.persistence.model;

import com.lc.ibps.common.cat.persistence.entity.DictionaryPo;

/**
 * <pre>
 * 描述：数据字典项的树节点：层次（-1 为未定）、是否叶子、上级名称、全路径名称
 * </pre>
 */
public class DictionaryVo extends DictionaryPo {

	private static final long serialVersionUID = 1380617506513955481L;

	/** 结构类型 */
	private String struType;
	/** 层次，顶层为 0 */
	private int level = -1;
	/** 是否叶子 */
	private boolean leaf;
	/** 上级名称 */
	private String parentName;
	/** 全路径名称 */
	private String fullName;

	public String getStruType() {
		return struType;
	}

	public void setStruType(String struType) {
		this.struType = struType;
	}

	/**
	 * Returns -1 until a tree builder assigns a level; top-level items get 0.
	 */
	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public boolean isLeaf() {
		return leaf;
	}

	public void setLeaf(boolean leaf) {
		this.leaf = leaf;
	}

	public String getParentName() {
		return parentName;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}
}
