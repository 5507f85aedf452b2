/*
 * Persistent type node in a category's tree. The path joins every ancestor ID and the node's own
 * ID, each followed by a dot, starting from the category ID. For category C, a type A directly
 * under it gets path "C.A." and A's child B gets "C.A.B.". Every descendant's path therefore
 * begins with its ancestor's path, and findByCategoryKey, which sorts by path, lists each parent
 * before its subtree. A direct child of the category has the category ID as parentId. The
 * category-level root itself is built in memory by TypeBuilder.buildRoot, not stored.
 */
package com.lc.ibps.common.cat.persistence.entity;

import com.lc.ibps.api.common.cat.model.IType;
import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

import java.util.Date;

/**
 * <pre>
 * 描述：分类（系统分类下的类型树）实体对象，路径为各级ID加点（上级路径 + ID + "."），分类的根的路径为分类ID + "."
 * </pre>
 */
public class TypePo extends AbstractPo<String> implements IType {

	private static final long serialVersionUID = 6270202277145476527L;

	/** 名称 */
	private String name;
	/** 类型Key */
	private String typeKey;
	/** 所属分类Key */
	private String categoryKey;
	/** 上级类型ID，直属分类时为分类ID */
	private String parentId;
	/** 路径 */
	private String path;
	/** 层次 */
	private Integer depth;
	/** 序号 */
	private Integer sn;
	/** 是否叶子（Y/N） */
	private String isLeaf;
	/** 结构类型（0：平铺，1：树形） */
	private String struType;
	/** 所属人ID，公共为 0 */
	private String ownerId;
	/** 创建人 */
	private String createBy;
	/** 创建时间 */
	private Date createTime;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTypeKey() {
		return typeKey;
	}

	public void setTypeKey(String typeKey) {
		this.typeKey = typeKey;
	}

	public String getCategoryKey() {
		return categoryKey;
	}

	public void setCategoryKey(String categoryKey) {
		this.categoryKey = categoryKey;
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

	public Integer getDepth() {
		return depth;
	}

	public void setDepth(Integer depth) {
		this.depth = depth;
	}

	public Integer getSn() {
		return sn;
	}

	public void setSn(Integer sn) {
		this.sn = sn;
	}

	/**
	 * Holds the string Y or N, not a boolean, so compare it by value.
	 */
	public String getIsLeaf() {
		return isLeaf;
	}

	public void setIsLeaf(String isLeaf) {
		this.isLeaf = isLeaf;
	}

	public String getStruType() {
		return struType;
	}

	public void setStruType(String struType) {
		this.struType = struType;
	}

	public String getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public String getCreateBy() {
		return createBy;
	}

	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
