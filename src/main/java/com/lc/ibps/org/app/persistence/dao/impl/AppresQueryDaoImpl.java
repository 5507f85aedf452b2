/*
 * Runs the application-resource read queries as MyBatis statements under the AppresPo class-name
 * namespace, passing named parameters as a map built with b().a(...).p().
 */
package com.lc.ibps.org.app.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.org.app.persistence.dao.AppresQueryDao;
import com.lc.ibps.org.app.persistence.entity.AppresPo;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：应用资源 查询 DAO 实现类
 * </pre>
 */
@Repository
public class AppresQueryDaoImpl extends MyBatisQueryDaoImpl<String, AppresPo> implements AppresQueryDao {

	private static final long serialVersionUID = 3955168627362252497L;

	@Override
	public String getNamespace() {
		return AppresPo.class.getName();
	}

	@Override
	public List<AppresPo> findBySystemId(String systemId) {
		// findByKey runs the named statement with systemId as its only parameter and returns the
		// matching rows.
		return findByKey("findBySystemId", systemId);
	}

	@Override
	public Integer isAliasExists(String systemId, String alias, String resId) {
		return count("isAliasExists", b().a("systemId", systemId).a("alias", alias).a("resId", resId).p());
	}

	@Override
	public Integer isSnExists(String systemId, String parentId, Integer sn, String resId) {
		return count("isSnExists", b().a("systemId", systemId).a("parentId", parentId).a("sn", sn).a("resId", resId).p());
	}

	@Override
	public Integer getMaxSn(String systemId, String parentId) {
		// selectOne maps the single result to Integer and throws if the statement returns more
		// than one row, so the mapped query must yield one value.
		return getSqlSession().selectOne(sqlKey("getMaxSn"), b().a("systemId", systemId).a("parentId", parentId).p());
	}
}
