/*
 * Write-side MyBatis DAO for types. getNamespace returns the TypePo class name, so the inherited
 * write methods find their statements in that mapper namespace.
 */
package com.lc.ibps.common.cat.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.common.cat.persistence.dao.TypeDao;
import com.lc.ibps.common.cat.persistence.entity.TypePo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：分类 DAO 实现类
 * </pre>
 */
@Repository
public class TypeDaoImpl extends MyBatisDaoImpl<String, TypePo> implements TypeDao {

	private static final long serialVersionUID = 3280576143602477062L;

	@Override
	public String getNamespace() {
		return TypePo.class.getName();
	}
}
