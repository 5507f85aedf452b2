/*
 * Spring repository bean that writes URL rule rows through the inherited MyBatis DAO.
 */
package com.lc.ibps.common.system.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.common.system.persistence.dao.UrlRulesDao;
import com.lc.ibps.common.system.persistence.entity.UrlRulesPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：URL规则 DAO 实现类
 * </pre>
 */
@Repository
public class UrlRulesDaoImpl extends MyBatisDaoImpl<String, UrlRulesPo> implements UrlRulesDao {

	private static final long serialVersionUID = 1L;

	/**
	 * Same namespace as UrlRulesQueryDaoImpl, taken from UrlRulesPo's class name.
	 */
	@Override
	public String getNamespace() {
		return UrlRulesPo.class.getName();
	}
}
