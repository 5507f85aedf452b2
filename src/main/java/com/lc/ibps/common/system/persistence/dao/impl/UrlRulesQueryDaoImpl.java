/*
 * Read-side repository bean for URL rules with two named list queries keyed by owning permission
 * id, one of which also filters on the enable flag.
 */
package com.lc.ibps.common.system.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.common.system.persistence.dao.UrlRulesQueryDao;
import com.lc.ibps.common.system.persistence.entity.UrlRulesPo;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：URL规则 查询 DAO 实现类
 * </pre>
 */
@Repository
public class UrlRulesQueryDaoImpl extends MyBatisQueryDaoImpl<String, UrlRulesPo> implements UrlRulesQueryDao {

	private static final long serialVersionUID = 1L;

	@Override
	public String getNamespace() {
		return UrlRulesPo.class.getName();
	}

	@Override
	public List<UrlRulesPo> getByUrlPerId(String urlPerId) {
		return findByKey("getByUrlPerId", b().a("urlPerId", urlPerId).p());
	}

	/**
	 * The permId argument goes into the map under the key urlPerId, the same key getByUrlPerId
	 * uses, so the statement reads urlPerId and not permId.
	 */
	@Override
	public List<UrlRulesPo> getAllByEnableAndPermId(String enable, String permId) {
		return findByKey("getAllByEnableAndPermId", b().a("enable", enable).a("urlPerId", permId).p());
	}
}
