/*
 * Type entity plus the parent's display name, used as the form object when creating a type.
 * parentName is not one of TypePo's fields.
 */
package com.lc.ibps.common.cat.persistence.model;

import com.lc.ibps.common.cat.persistence.entity.TypePo;

/**
 * <pre>
 * 描述：新建类型的表单对象：上级的路径（path）、ID、名称，所属分类Key，结构类型，序号等
 * </pre>
 */
public class TypeVo extends TypePo {

	private static final long serialVersionUID = 2917046338462405173L;

	/** 上级名称 */
	private String parentName;

	public String getParentName() {
		return parentName;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}
}
