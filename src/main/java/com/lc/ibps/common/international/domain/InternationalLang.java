/*
 * Domain service for language records that only supplies its DAOs, entity class and cache name to
 * AbstractDomain, which does the work.
 */
package com.lc.ibps.common.international.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.common.international.persistence.dao.InternationalLangDao;
import com.lc.ibps.common.international.persistence.dao.InternationalLangQueryDao;
import com.lc.ibps.common.international.persistence.entity.InternationalLangPo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 
 * <pre> 
 * 描述：国际化语言
 * </pre>
 */
@Service
public class InternationalLang extends AbstractDomain<String, InternationalLangPo> {

	private static final long serialVersionUID = -2602623747864923719L;

	@Autowired
	public void setInternationalLangDao(InternationalLangDao internationalLangDao) {
		this.internationalLangDao = internationalLangDao;
	}

	@Autowired
	public void setInternationalLangQueryDao(InternationalLangQueryDao internationalLangQueryDao) {
		this.internationalLangQueryDao = internationalLangQueryDao;
	}

	/**
	 * Set by the injected setters above, after construction.
	 */
	private InternationalLangDao internationalLangDao;
	private InternationalLangQueryDao internationalLangQueryDao;

	/**
	 * Needs no setup of its own.
	 */
	@Override
	protected void init() {

	}

	@Override
	public Class<InternationalLangPo> getPoClass() {
		return InternationalLangPo.class;
	}

	/**
	 * Read queries go to this DAO and writes to the one returned below.
	 */
	@Override
	protected IQueryDao<String, InternationalLangPo> getInternalQueryDao() {
		return this.internationalLangQueryDao;
	}

	@Override
	protected IDao<String, InternationalLangPo> getInternalDao() {
		return this.internationalLangDao;
	}

	@Override
	public String getInternalCacheName() {
		// Same cache name as InternationalContent and InternationalRes, so evictions on that name
		// reach entries from all three.
		return "ibps.international";
	}

}
