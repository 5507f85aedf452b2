/*
 * MyBatis write DAO for common script functions; its only code returns the fully qualified
 * CommonScriptPo class name as the namespace, so moving that class changes it.
 */
package com.lc.ibps.common.script.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.common.script.persistence.dao.CommonScriptDao;
import com.lc.ibps.common.script.persistence.entity.CommonScriptPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：公共函数 DAO 实现类
 * </pre>
 */
@Repository
public class CommonScriptDaoImpl extends MyBatisDaoImpl<String, CommonScriptPo> implements CommonScriptDao {

	private static final long serialVersionUID = 7659947777353049601L;

	@Override
	public String getNamespace() {
		return CommonScriptPo.class.getName();
	}
}
