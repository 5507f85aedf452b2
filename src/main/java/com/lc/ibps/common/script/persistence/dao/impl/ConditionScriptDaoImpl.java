/*
 * MyBatis write DAO for condition scripts; it only returns the fully qualified ConditionScriptPo
 * class name as its namespace, so moving that class changes it.
 */
package com.lc.ibps.common.script.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.common.script.persistence.dao.ConditionScriptDao;
import com.lc.ibps.common.script.persistence.entity.ConditionScriptPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：条件脚本 DAO 实现类
 * </pre>
 */
@Repository
public class ConditionScriptDaoImpl extends MyBatisDaoImpl<String, ConditionScriptPo> implements ConditionScriptDao {

	private static final long serialVersionUID = 7348918402936219774L;

	@Override
	public String getNamespace() {
		return ConditionScriptPo.class.getName();
	}
}
