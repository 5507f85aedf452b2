/*
 * Binds the generic base domain to URL rule records in the same way as the permission domain.
 * Spring injects the DAOs, and the base class reaches them through getInternalDao and
 * getInternalQueryDao via private accessors. No cache name is overridden here.
 */
package com.lc.ibps.common.system.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.common.system.persistence.dao.UrlRulesDao;
import com.lc.ibps.common.system.persistence.dao.UrlRulesQueryDao;
import com.lc.ibps.common.system.persistence.entity.UrlRulesPo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 
 * <pre>
 * 描述：系统管理-URL规则表业务实体类
 * </pre>
 */
@Service
public class UrlRules extends AbstractDomain<String,UrlRulesPo> {
	private static final long serialVersionUID = -7383538771593259816L;
	// class UrlRulesDao
	private UrlRulesDao urlRulesDao;
	// class UrlRulesQueryDao
	private UrlRulesQueryDao urlRulesQueryDao;

	/**
	 * 设置 class UrlRulesDao
	 */
	@Autowired
	public void setUrlRulesDao(UrlRulesDao urlRulesDao) {
		this.urlRulesDao = urlRulesDao;
	}

	/**
	 * 设置 class UrlRulesQueryDao
	 */
	@Autowired
	public void setUrlRulesQueryDao(UrlRulesQueryDao urlRulesQueryDao) {
		this.urlRulesQueryDao = urlRulesQueryDao;
	}

	/**
	 * 功能描述：class UrlRulesDao
	 */
	private UrlRulesDao urlRulesDao(){
		// The only reader of this field is getInternalDao below.
		return this.urlRulesDao;
	}

	/**
	 * 功能描述：class UrlRulesQueryDao
	 */
	private UrlRulesQueryDao urlRulesQueryDao(){
		return this.urlRulesQueryDao;
	}

	/**
	 * No setup is needed, since the setters supply the DAOs.
	 */
	@Override
	protected void init() {

	}

	@Override
	protected IDao<String, UrlRulesPo> getInternalDao() {
		return urlRulesDao();
	}

	@Override
	protected IQueryDao<String, UrlRulesPo> getInternalQueryDao() {
		return urlRulesQueryDao();
	}

	@Override
	public Class<UrlRulesPo> getPoClass() {
		return UrlRulesPo.class;
	}

}
