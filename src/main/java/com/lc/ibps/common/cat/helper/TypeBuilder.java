/*
 * Builds type records and their view objects from categories and parent types, keeping a dotted
 * path of ids from the top down. buildTypeVo seeds a child object with its parent's id, name,
 * category key and path. buildType then turns that object into a new type record whose path gains
 * its own id.
 */
package com.lc.ibps.common.cat.helper;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.common.cat.persistence.entity.CategoryPo;
import com.lc.ibps.common.cat.persistence.entity.TypePo;
import com.lc.ibps.common.cat.persistence.model.TypeVo;

import java.util.Date;

public class TypeBuilder {

	/**
	 * Represents a category as the root type: it shares the category's id and key, and has
	 * parentId "-1", depth 0, sn 0 and leaf "Y".
	 */
	public static TypePo buildRoot(CategoryPo category) {
		TypePo type = new TypePo();

		type.setId(category.getId());
		type.setParentId("-1");

		type.setSn(0);
		type.setCategoryKey(category.getCategoryKey());
		type.setDepth(0);

		type.setName(category.getName());
		type.setTypeKey(category.getCategoryKey());
		type.setIsLeaf("Y");

		type.setStruType(category.getType());
		return type;
	}

	public static TypeVo buildTypeVo(CategoryPo category, TypeVo typeVo) {
		if (BeanUtils.isEmpty(typeVo)) {
			typeVo = new TypeVo();
		}
		typeVo.setStruType(category.getType());
		// Types directly under a category start from the path "categoryId.".
		typeVo.setPath(StringUtil.build(category.getId(), "."));
		typeVo.setParentId(category.getId());
		typeVo.setCategoryKey(category.getCategoryKey());
		typeVo.setParentName(category.getName());
		return typeVo;
	}

	public static TypeVo buildTypeVo(TypePo type, TypeVo typeVo) {
		if (BeanUtils.isEmpty(typeVo)) {
			typeVo = new TypeVo();
		}
		typeVo.setStruType(type.getStruType());
		// The child inherits the parent type's full path, and buildType later appends the child's
		// own id.
		typeVo.setPath(type.getPath());
		typeVo.setParentId(type.getId());
		typeVo.setCategoryKey(type.getCategoryKey());
		typeVo.setParentName(type.getName());
		typeVo.setSn(type.getSn());
		return typeVo;
	}

	public static TypePo buildType(TypeVo typeVo, String userId) {
		TypePo type = new TypePo();
		BeanUtils.copyNotNullProperties(type, typeVo);
		type.setCreateBy(userId);
		type.setCreateTime(new Date());
		type.setDepth(typeVo.getDepth());
		type.setIsLeaf("Y");
		// Extends the copied path with the new id and a dot: path "c1." and id "t9" give "c1.t9.".
		type.setPath(StringUtil.build(type.getPath(), typeVo.getId(), "."));
		type.setSn(typeVo.getSn());
		return type;
	}
}
