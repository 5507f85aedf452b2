/*
 * MyBatis query DAO for common script functions, namespaced by the CommonScriptPo class name, that
 * adds a tree query returning CommonScriptVo nodes instead of entities.
 */
package com.lc.ibps.common.script.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.common.script.persistence.dao.CommonScriptQueryDao;
import com.lc.ibps.common.script.persistence.entity.CommonScriptPo;
import com.lc.ibps.common.script.persistence.model.CommonScriptVo;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：公共函数 查询 DAO 实现类
 * </pre>
 */
@Repository
public class CommonScriptQueryDaoImpl extends MyBatisQueryDaoImpl<String, CommonScriptPo> implements CommonScriptQueryDao {

	private static final long serialVersionUID = 824363436513781756L;

	@Override
	public String getNamespace() {
		return CommonScriptPo.class.getName();
	}

	@Override
	public List<CommonScriptVo> queryScriptTree(Map<String, Object> params) {
		// Runs the queryScriptTree statement, under the id that sqlKey forms, on the SqlSession
		// and passes params through unchanged.
		return getSqlSession().selectList(sqlKey("queryScriptTree"), params);
	}
}
