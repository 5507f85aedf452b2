/*
 * Domain service for notice visibility rows. It binds the generic base domain to the rights DAOs,
 * names the caches, and adds cleanup by notice id. The News domain calls deleteByNewId when it
 * deletes a notice.
 */
package com.lc.ibps.common.system.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.common.system.persistence.dao.NewsRightsDao;
import com.lc.ibps.common.system.persistence.dao.NewsRightsQueryDao;
import com.lc.ibps.common.system.persistence.entity.NewsRightsPo;
import com.lc.ibps.common.system.repository.NewsRightsRepository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 *
 * <pre>
 * 描述：通知公告新闻权限业务实体类
 * </pre>
 */
@Service
public class NewsRights extends AbstractDomain<String, NewsRightsPo>{

	private static final long serialVersionUID = 4760557864426012082L;

	private NewsRightsDao newsRightsDao;

	private NewsRightsQueryDao newsRightsQueryDao;

	private NewsRightsRepository newsRightsRepository;


	@Autowired
	public void setNewsRightsDao(NewsRightsDao newsRightsDao) {
		this.newsRightsDao = newsRightsDao;
	}

	@Autowired
	public void setNewsRightsQueryDao(NewsRightsQueryDao newsRightsQueryDao) {
		this.newsRightsQueryDao = newsRightsQueryDao;
	}

	@Autowired
	public void setNewsRightsRepository(NewsRightsRepository newsRightsRepository) {
		this.newsRightsRepository = newsRightsRepository;
	}


	protected void init() {
	}

	@Override
	public Class<NewsRightsPo> getPoClass() {
		return NewsRightsPo.class;
	}

	@Override
	protected IDao<String, NewsRightsPo> getInternalDao() {
		return newsRightsDao;
	}

	@Override
	protected IQueryDao<String, NewsRightsPo> getInternalQueryDao() {
		return newsRightsQueryDao;
	}

	@Override
	public String getInternalCacheName() {
		return "ibps.sys";
	}

	@Override
	public String getShortCacheName() {
		// Unlike News, this class also names a short cache alongside the main "ibps.sys" cache.
		return "ibps.sys.short";
	}

	public void deleteByNewId(String newsId) {
		// Looks up every rights row for the notice and deletes them one by one through this
		// domain's own delete rather than with one bulk statement. When the repository finds no
		// rows, nothing is deleted.
		List<NewsRightsPo> rights = this.newsRightsRepository.findByNewsId(newsId);
		for (NewsRightsPo newsRightsPo : rights) {
			this.delete(newsRightsPo.getId());
		}
	}
}
