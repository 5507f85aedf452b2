/*
 * Persistent system category, the root that types hang under. Types refer to it by categoryKey,
 * and TypeRepositoryImpl turns a category into a virtual type root through TypeBuilder. Its sn is
 * checked against other categories with CategoryRepository.isSnExist.
 */
package com.lc.ibps.common.cat.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：系统分类 实体对象，类型的根
 * </pre>
 */
public class CategoryPo extends AbstractPo<String> {

	private static final long serialVersionUID = 7392062234743640968L;

	/** 系统内置 */
	public static final String FLAG_Y = "Y";

	/** 名称 */
	private String name;
	/** 分类Key */
	private String categoryKey;
	/** 结构类型（0：平铺，1：树形） */
	private String type;
	/** 是否系统内置（Y：是，不可删除） */
	private String flag;
	/** 序号，分类间唯一 */
	private Integer sn;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCategoryKey() {
		return categoryKey;
	}

	public void setCategoryKey(String categoryKey) {
		this.categoryKey = categoryKey;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public Integer getSn() {
		return sn;
	}

	public void setSn(Integer sn) {
		this.sn = sn;
	}
}
