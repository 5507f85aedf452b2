/*
 * Repository for news access rights tied to departments. getNewsIdList loads an organization
 * through PartyEntityRepository, and getNewsIdsByDeptIds splits its dotted path into the
 * organization itself and its ancestors and gathers the news ids of the matching rights rows.
 * Department and news-id lookups go through findByKey on the injected query DAO, and getNewsIdStr
 * joins the resulting ids with commas.
 */
package com.lc.ibps.common.system.repository.impl;

import com.lc.ibps.api.org.constant.PartyType;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.cache.Cachable;
import com.lc.ibps.base.framework.helper.MapBuilder;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.common.system.domain.NewsRights;
import com.lc.ibps.common.system.persistence.dao.NewsRightsQueryDao;
import com.lc.ibps.common.system.persistence.entity.NewsRightsPo;
import com.lc.ibps.common.system.repository.NewsRightsRepository;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;
import com.lc.ibps.org.party.repository.PartyEntityRepository;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * <pre> 
 * 描述：新闻权限 处理Repository接口实现
 * </pre>
 */
@Repository
public class NewsRightsRepositoryImpl extends AbstractRepository<String, NewsRightsPo, NewsRights> implements NewsRightsRepository {
	private NewsRightsQueryDao newsRightsQueryDao;
	/**
	 * Used only to resolve an organization id to its party record and path.
	 */
	private PartyEntityRepository partyEntityRepository;

	@Autowired
	public void setNewsRightsQueryDao(NewsRightsQueryDao newsRightsQueryDao) {
		this.newsRightsQueryDao = newsRightsQueryDao;
	}

	@Autowired
	public void setPartyEntityRepository(PartyEntityRepository partyEntityRepository) {
		this.partyEntityRepository = partyEntityRepository;
	}

	@Override
	public Class<NewsRightsPo> getPoClass() {
		return NewsRightsPo.class;
	}

	@Override
	protected IQueryDao<String, NewsRightsPo> getQueryDao() {
		return newsRightsQueryDao;
	}
	
	@Override
	public String getInternalCacheName(){
		return "ibps.sys";
	}
	
	@Override
	public String getShortCacheName() {
		return "ibps.sys.short";
	}
	

	@Override
	public List<NewsRightsPo> findByDeptId(String deptId) {
		return findByDeptId(deptId, false);
	}

	/**
	 * includeSub is passed as the string true or false, not as a Boolean.
	 */
	@Override
	public List<NewsRightsPo> findByDeptId(String deptId, boolean includeSub) {
		return this.findByKey("findByDeptId", "findByDeptId", b().a("deptId", deptId).a("includeSub", Boolean.valueOf(includeSub).toString()).p());
	}
	
	@Override
	public String getNewsIdStr(String orgId) {
		// An organization that is not found gives an empty list and so an empty string.
		return String.join(",", getNewsIdList(orgId));
	}
	
	@Override
	public List<String> getNewsIdList(String orgId) {
		Set<String> newsIdSet = new HashSet<>();
		// Looked up as party type ORG through the cache-backed party lookup.
		PartyEntityPo orgEntity = partyEntityRepository.getByIdPartyType4Cache(orgId, PartyType.ORG.getValue());
		if(BeanUtils.isNotEmpty(orgEntity)) {
			String path = orgEntity.getPath(); // 1.2.3
			Set<String> tmpNewsIds = getNewsIdsByDeptIds(path);
			if(BeanUtils.isNotEmpty(tmpNewsIds)) {
				newsIdSet.addAll(tmpNewsIds);
			}
		}
		// The set drops duplicate news ids before the list is built, and the list order is not
		// fixed.
		return new ArrayList<String>(newsIdSet);
	}
	
	@Override
	@Cachable
	public Set<String> getNewsIdsByDeptIds(String path) {
		String[] orgIds = path.split(StringUtil.build("\\", ".")); // 1.2.3
		Set<String> newsIdSet = new HashSet<>();
		// For path 1.2.3 the split gives [1, 2, 3]; 3 becomes lastDeptId and [1, 2] become deptIds
		// below. A path of one id, such as 5, sends lastDeptId 5 and no deptIds at all.
		MapBuilder m = b().a("lastDeptId", orgIds[orgIds.length - 1]); // 直接去取最底下的即可
		if (orgIds.length > 1) {
			String[] parentOrgIds = new String[orgIds.length - 1];
			System.arraycopy(orgIds, 0, parentOrgIds, 0, orgIds.length - 1);
			m.a("deptIds", parentOrgIds);
		}
		List<NewsRightsPo> newsRightsPos = this.findByKey("findByDeptIds", "findByDeptIds", m.p());
		// A news item granted to several of these departments appears once in the returned set.
		if(CollectionUtils.isNotEmpty(newsRightsPos)) {
			for(NewsRightsPo newsRightsPo : newsRightsPos) {
				newsIdSet.add(newsRightsPo.getNewsId());
			}
		}
		return newsIdSet;
	}

	@Override
	public List<NewsRightsPo> findByNewsId(String newsId) {
		return this.findByKey("findByNewsId", "findByNewsId", b().a("newsId", newsId).p());
	}

}
