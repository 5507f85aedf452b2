/*
 * MyBatis write DAO for script info records; it only returns the fully qualified ScriptInfoPo
 * class name as its namespace, so moving that class changes it.
 */
package com.lc.ibps.common.script.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.common.script.persistence.dao.ScriptInfoDao;
import com.lc.ibps.common.script.persistence.entity.ScriptInfoPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：脚本信息（统一脚本） DAO 实现类
 * </pre>
 */
@Repository
public class ScriptInfoDaoImpl extends MyBatisDaoImpl<String, ScriptInfoPo> implements ScriptInfoDao {

	private static final long serialVersionUID = 2224842112778990546L;

	@Override
	public String getNamespace() {
		return ScriptInfoPo.class.getName();
	}
}
