/*
 * MyBatis query DAO for script info records; it only returns the fully qualified ScriptInfoPo
 * class name as its namespace, the same one ScriptInfoDaoImpl returns.
 */
package com.lc.ibps.common.script.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.common.script.persistence.dao.ScriptInfoQueryDao;
import com.lc.ibps.common.script.persistence.entity.ScriptInfoPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：脚本信息（统一脚本） 查询 DAO 实现类
 * </pre>
 */
@Repository
public class ScriptInfoQueryDaoImpl extends MyBatisQueryDaoImpl<String, ScriptInfoPo> implements ScriptInfoQueryDao {

	private static final long serialVersionUID = 5505209829678302232L;

	@Override
	public String getNamespace() {
		return ScriptInfoPo.class.getName();
	}
}
