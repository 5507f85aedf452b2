/*
 * MyBatis read DAO for internationalization resources. Lookup by code and listing by parent go
 * through the base helpers getByKey and findByKey, each calling the statement of the same name in
 * the namespace named after InternationalResPo.
 */
package com.lc.ibps.common.international.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.common.international.persistence.dao.InternationalResQueryDao;
import com.lc.ibps.common.international.persistence.entity.InternationalResPo;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：国际化资源 查询 DAO 实现类
 * </pre>
 */
@Repository
public class InternationalResQueryDaoImpl extends MyBatisQueryDaoImpl<String, InternationalResPo> implements InternationalResQueryDao {

	private static final long serialVersionUID = 2307997411167981887L;

	@Override
	public String getNamespace() {
		return InternationalResPo.class.getName();
	}

	@Override
	public InternationalResPo getByCode(String code) {
		return getByKey("getByCode", code);
	}

	@Override
	public List<InternationalResPo> findByParentId(String parentId) {
		return findByKey("findByParentId", parentId);
	}

	@Override
	public Integer countByParentId(String parentId) {
		// The count goes straight through the SQL session. MyBatis selectOne returns null when the
		// statement yields no row and throws when it yields more than one.
		return getSqlSession().selectOne(sqlKey("countByParentId"), parentId);
	}
}
