/*
 * Repository for news items, backed by an injected query DAO and the ibps.sys cache. Its lookups
 * pass a department id, a user id, a date, or a map of group values with a page to the base
 * repository's findByKey or queryByKey, each call giving two statement keys.
 */
package com.lc.ibps.common.system.repository.impl;

import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.base.db.model.DefaultQueryFilter;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.common.system.domain.News;
import com.lc.ibps.common.system.persistence.dao.NewsQueryDao;
import com.lc.ibps.common.system.persistence.entity.NewsPo;
import com.lc.ibps.common.system.repository.NewsRepository;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * <pre> 
 * 描述：新闻 处理Repository接口实现
 * </pre>
 */
@Repository
public class NewsRepositoryImpl extends AbstractRepository<String, NewsPo, News> implements NewsRepository {
	private NewsQueryDao newsQueryDao;

	@Autowired
	public void setNewsQueryDao(NewsQueryDao newsQueryDao) {
		this.newsQueryDao = newsQueryDao;
	}

	@Override
	public Class<NewsPo> getPoClass() {
		return NewsPo.class;
	}

	@Override
	protected IQueryDao<String, NewsPo> getQueryDao() {
		return newsQueryDao;
	}
	
	@Override
	public String getInternalCacheName(){
		return "ibps.sys";
	}

	@Override
	public List<NewsPo> getListByOrg(String depId) {
		return this.findByKey("getListByOrg", "getIdListByOrg", b().a("depId", depId).p());
	}
	
	@Override
	public List<NewsPo> findByIdAndPublic(Map<String, String> groupMap, Page page){
		// Every entry of groupMap becomes a parameter filter under its own key, so an empty map
		// adds none and only the page applies; a null map throws NullPointerException at the loop.
		DefaultQueryFilter queryFilter = new DefaultQueryFilter();
		for(Map.Entry<String, String> entry : groupMap.entrySet()){
			queryFilter.addParamsFilter(entry.getKey(), entry.getValue());
		}
		queryFilter.setPage(page);
		return this.queryByKey("findByIdAndPublic", "findIdsByIdAndPublic", queryFilter);
	}

	@Override
	public List<NewsPo> findNotPublicNewsOutOfUser(String currentUserId) {
		// The current user's id is passed under the key userId.
		return this.findByKey("findNotPublicNewsOutOfUser", "findIdsNotPublicNewsOutOfUser", b().a("userId", currentUserId).p());
	}

	@Override
	public List<NewsPo> findByExpired(Date date) {
		// The given date is passed as curDate; findByReady below passes its date the same way.
		return this.findByKey("findIdsByExpired", "findIdsByExpired", b().a("curDate", date).p());
	}

	@Override
	public List<NewsPo> findByReady(Date date) {
		return this.findByKey("findIdsByReady", "findIdsByReady", b().a("curDate", date).p());
	}

}
