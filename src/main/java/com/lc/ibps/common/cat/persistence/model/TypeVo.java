package com.lc.ibps.common.cat.persistence.model;

import java.io.Serializable;

/**
 * <pre>
 * 描述：新建类型的表单对象：上级的路径、ID、名称，所属分类Key，结构类型，序号等
 * </pre>
 */
public class TypeVo implements Serializable {

	private static final long serialVersionUID = 6078846296814372143L;

	/** ID */
	private String id;
	/** 名称 */
	private String name;
	/** 类型Key */
	private String typeKey;
	/** 所属分类Key */
	private String categoryKey;
	/** 上级ID */
	private String parentId;
	/** 上级名称 */
	private String parentName;
	/** 上级路径 */
	private String path;
	/** 层次 */
	private Integer depth;
	/** 序号 */
	private Integer sn;
	/** 结构类型 */
	private String struType;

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

	public String getParentName() {
		return parentName;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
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

	public String getStruType() {
		return struType;
	}

	public void setStruType(String struType) {
		this.struType = struType;
	}
}
