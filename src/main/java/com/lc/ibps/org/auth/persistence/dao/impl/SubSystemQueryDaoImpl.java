/*
 * Reads subsystem entities and counts alias duplicates through the isAliasExist statement, either
 * over all rows or leaving one id out.
 */
package com.lc.ibps.org.auth.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.org.auth.persistence.dao.SubSystemQueryDao;
import com.lc.ibps.org.auth.persistence.entity.SubSystemPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：子系统 查询 DAO 实现类
 * </pre>
 */
@Repository
public class SubSystemQueryDaoImpl extends MyBatisQueryDaoImpl<String, SubSystemPo> implements SubSystemQueryDao {

	private static final long serialVersionUID = 642462513027127123L;

	@Override
	public String getNamespace() {
		return SubSystemPo.class.getName();
	}

	@Override
	public Integer isAliasExist(String alias) {
		// Passes a null id, which stands for the interface's count with no row excluded.
		return isAliasExist(alias, null);
	}

	@Override
	public Integer isAliasExist(String alias, String id) {
		// When editing, pass the row's own id so that its current alias does not count against it.
		return count("isAliasExist", b().a("alias", alias).a("id", id).p());
	}
}
