/*
 * Repository for URL rule settings tied to a URL permission id. Both added lookups, rules by
 * permission id and rules by enable flag and permission id, call the injected DAO directly rather
 * than findByKey, and the class names no cache of its own.
 */
package com.lc.ibps.common.system.repository.impl;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.common.system.domain.UrlRules;
import com.lc.ibps.common.system.persistence.dao.UrlRulesQueryDao;
import com.lc.ibps.common.system.persistence.entity.UrlRulesPo;
import com.lc.ibps.common.system.repository.UrlRulesRepository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * <pre> 
 * 描述：系统Url规则配置 处理Repository接口实现
 * </pre>
 */
@Repository
public class UrlRulesRepositoryImpl extends AbstractRepository<String, UrlRulesPo, UrlRules> implements UrlRulesRepository {
	private UrlRulesQueryDao urlRulesQueryDao;

	@Autowired
	public void setUrlRulesQueryDao(UrlRulesQueryDao urlRulesQueryDao) {
		this.urlRulesQueryDao = urlRulesQueryDao;
	}

	@Override
	public Class<UrlRulesPo> getPoClass() {
		return UrlRulesPo.class;
	}

	@Override
	protected IQueryDao<String, UrlRulesPo> getQueryDao() {
		return urlRulesQueryDao;
	}
	
	@Override
	public List<UrlRulesPo> getByUrlPerId(String id) {
		// Passes the id straight to the DAO's getByUrlPerId without checks.
		return this.urlRulesQueryDao.getByUrlPerId(id);
	}

	@Override
	public List<UrlRulesPo> getAllByEnableAndPermId(String enable, String permId) {
		// Both arguments go to the DAO unchanged and in the same order.
		return urlRulesQueryDao.getAllByEnableAndPermId(enable, permId);
	}
}
