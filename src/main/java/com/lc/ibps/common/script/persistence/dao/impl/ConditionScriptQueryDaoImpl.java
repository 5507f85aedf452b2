/*
 * MyBatis query DAO for condition scripts; it only returns the fully qualified ConditionScriptPo
 * class name as its namespace, matching ConditionScriptDaoImpl, so both resolve under one name.
 */
package com.lc.ibps.common.script.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.common.script.persistence.dao.ConditionScriptQueryDao;
import com.lc.ibps.common.script.persistence.entity.ConditionScriptPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：条件脚本 查询 DAO 实现类
 * </pre>
 */
@Repository
public class ConditionScriptQueryDaoImpl extends MyBatisQueryDaoImpl<String, ConditionScriptPo> implements ConditionScriptQueryDao {

	private static final long serialVersionUID = 1095598187742705167L;

	@Override
	public String getNamespace() {
		return ConditionScriptPo.class.getName();
	}
}
