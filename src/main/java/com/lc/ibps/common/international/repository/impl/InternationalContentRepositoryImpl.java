/*
 * Reads translated text rows and turns them into LocaleMessage objects. It gives either every
 * language's text for one code, or the text for one language and code pair. Queries go through the
 * injected content query DAO or the inherited AbstractRepository lookups. Results come back as
 * locale/message pairs built from each row's lang and content.
 */
package com.lc.ibps.common.international.repository.impl;

import com.lc.ibps.api.base.validation.LocaleMessage;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.framework.builder.Builder;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.common.international.domain.InternationalContent;
import com.lc.ibps.common.international.persistence.dao.InternationalContentQueryDao;
import com.lc.ibps.common.international.persistence.entity.InternationalContentPo;
import com.lc.ibps.common.international.repository.InternationalContentRepository;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：国际化内容表 资源库接口实现类
 * </pre>
 */
@Repository
public class InternationalContentRepositoryImpl extends AbstractRepository<String, InternationalContentPo, InternationalContent> implements InternationalContentRepository {

	/**
	 * Injected through the setter below and handed to the inherited repository code by
	 * getQueryDao, so the base-class lookups and the custom queries share one DAO.
	 */
	private InternationalContentQueryDao internationalContentQueryDao;

	@Autowired
	public void setInternationalContentQueryDao(InternationalContentQueryDao internationalContentQueryDao) {
		this.internationalContentQueryDao = internationalContentQueryDao;
	}

	@Override
	protected IQueryDao<String, InternationalContentPo> getQueryDao() {
		return internationalContentQueryDao;
	}
	@Override
	public String getInternalCacheName() {
		// Same cache name as the language and resource repositories, so all three keep their
		// cached entries in one region.
		return "ibps.international";
	}
	@Override
	public Class<InternationalContentPo> getPoClass() {
		return InternationalContentPo.class;
	}
	@Override
	public List<InternationalContentPo> queryLeafs(String keyword) {
		return internationalContentQueryDao.queryLeafs(keyword);
	}

	@Override
	public List<LocaleMessage> getMessages(String code) {
		// Uses the inherited findByKey with the named statements "findByCode" and "findIdsByCode"
		// to fetch every content row stored under this code, one per language that has text.
		List<InternationalContentPo> contentPos = this.findByKey("findByCode", "findIdsByCode", b().a("code", code).p());
		List<LocaleMessage> results = new ArrayList<LocaleMessage>();
		// When nothing matches, an empty list is returned rather than null, so callers can iterate
		// without a check.
		if(BeanUtils.isEmpty(contentPos)) return results;
		// Each row becomes one message, for example a code with rows for two languages yields two
		// LocaleMessage entries, each carrying that row's lang as locale.
		for(InternationalContentPo contentPo : contentPos){
			results.add(
				Builder.of(LocaleMessage::new)
					.with(LocaleMessage::setLocale, contentPo.getLang())
					.with(LocaleMessage::setMessage, contentPo.getContent())
					.build()	
				);
		}
		return results;
	}
	
	@Override
	public LocaleMessage getMessages(String locale, String code) {
		// Looks up the single row for the locale and code through "getIdByLangCode", passes it
		// through the inherited transferPo, and returns null instead of a message when no row is
		// found.
		InternationalContentPo po = internationalContentQueryDao.getByKey("getIdByLangCode", b().a("locale", locale).a("code", code).p());
		po = transferPo(po);
		if(BeanUtils.isEmpty(po)) return null;
		return Builder.of(LocaleMessage::new)
				.with(LocaleMessage::setLocale, po.getLang())
				.with(LocaleMessage::setMessage, po.getContent())
				.build();
	}
}
