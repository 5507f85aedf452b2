/*
 * Read-side MyBatis DAO for types. It shares the TypePo class-name namespace with the write DAO,
 * so named queries such as findByCategoryKey resolve in that same mapper.
 */
package com.lc.ibps.common.cat.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.common.cat.persistence.dao.TypeQueryDao;
import com.lc.ibps.common.cat.persistence.entity.TypePo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：分类 查询 DAO 实现类
 * </pre>
 */
@Repository
public class TypeQueryDaoImpl extends MyBatisQueryDaoImpl<String, TypePo> implements TypeQueryDao {

	private static final long serialVersionUID = 4409246218060951231L;

	@Override
	public String getNamespace() {
		return TypePo.class.getName();
	}
}
