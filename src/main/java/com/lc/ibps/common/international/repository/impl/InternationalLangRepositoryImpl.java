/*
 * Gives the language list its persistence and caching setup, with no custom queries. The inherited
 * AbstractRepository does the work, using the DAO, cache name and PO class supplied here.
 */
package com.lc.ibps.common.international.repository.impl;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.common.international.domain.InternationalLang;
import com.lc.ibps.common.international.persistence.dao.InternationalLangQueryDao;
import com.lc.ibps.common.international.persistence.entity.InternationalLangPo;
import com.lc.ibps.common.international.repository.InternationalLangRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：国际化支持 语言集合 资源库接口实现类
 * </pre>
 */
@Repository
public class InternationalLangRepositoryImpl extends AbstractRepository<String, InternationalLangPo, InternationalLang> implements InternationalLangRepository {

	/**
	 * Set by the Spring setter and exposed through getQueryDao, which the inherited repository
	 * methods use for every language query.
	 */
	private InternationalLangQueryDao internationalLangQueryDao;

	@Autowired
	public void setInternationalLangQueryDao(InternationalLangQueryDao internationalLangQueryDao) {
		this.internationalLangQueryDao = internationalLangQueryDao;
	}

	@Override
	protected IQueryDao<String, InternationalLangPo> getQueryDao() {
		return internationalLangQueryDao;
	}
	@Override
	public String getInternalCacheName() {
		// Shares the "ibps.international" cache name with the content and resource repositories,
		// so language entries live in the same cache region.
		return "ibps.international";
	}
	@Override
	public Class<InternationalLangPo> getPoClass() {
		return InternationalLangPo.class;
	}
}
