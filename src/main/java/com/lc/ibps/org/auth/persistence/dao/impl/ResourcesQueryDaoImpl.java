/*
 * Reads resource entities: it lists one subsystem's resources, checks alias and sequence-number
 * clashes, and reads the highest sequence number. Each method runs a named statement under the
 * namespace taken from the entity class name.
 */
package com.lc.ibps.org.auth.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.org.auth.persistence.dao.ResourcesQueryDao;
import com.lc.ibps.org.auth.persistence.entity.ResourcesPo;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：资源 查询 DAO 实现类
 * </pre>
 */
@Repository
public class ResourcesQueryDaoImpl extends MyBatisQueryDaoImpl<String, ResourcesPo> implements ResourcesQueryDao {

	private static final long serialVersionUID = 1630995412617828612L;

	@Override
	public String getNamespace() {
		return ResourcesPo.class.getName();
	}

	@Override
	public List<ResourcesPo> getBySystemId(String systemId) {
		// The bare systemId is the statement parameter here, while the other methods send several
		// named values.
		return findByKey("getBySystemId", systemId);
	}

	@Override
	public Integer isAliasExists(String systemId, String alias) {
		// Delegates with resId set to null.
		return isAliasExists(systemId, alias, null);
	}

	@Override
	public Integer isAliasExists(String systemId, String alias, String resId) {
		return count("isAliasExists", b().a("systemId", systemId).a("alias", alias).a("resId", resId).p());
	}

	@Override
	public Integer isSnExists(String systemId, String parentId, Integer sn, String resId) {
		// The clash check is scoped by systemId and parentId, so the same sn under different
		// parents is checked separately.
		return count("isSnExists", b().a("systemId", systemId).a("parentId", parentId).a("sn", sn).a("resId", resId).p());
	}

	@Override
	public Integer getMaxSn(String parentId, String systemId) {
		// Uses selectOne directly instead of count, so the Integer can be null when the statement
		// yields no row. The parameters are ordered parentId then systemId, the reverse of
		// isSnExists.
		return getSqlSession().selectOne(sqlKey("getMaxSn"), b().a("systemId", systemId).a("parentId", parentId).p());
	}
}
