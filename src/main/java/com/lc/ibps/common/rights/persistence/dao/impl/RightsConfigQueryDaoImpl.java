/*
 * MyBatis query DAO for rights configuration records; it only returns the fully qualified
 * RightsConfigPo class name as its namespace, the same one the write DAO returns, so both share
 * it.
 */
package com.lc.ibps.common.rights.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.common.rights.persistence.dao.RightsConfigQueryDao;
import com.lc.ibps.common.rights.persistence.entity.RightsConfigPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：权限配置 查询 DAO 实现类
 * </pre>
 */
@Repository
public class RightsConfigQueryDaoImpl extends MyBatisQueryDaoImpl<String, RightsConfigPo> implements RightsConfigQueryDao {

	private static final long serialVersionUID = 1L;

	@Override
	public String getNamespace() {
		return RightsConfigPo.class.getName();
	}
}
