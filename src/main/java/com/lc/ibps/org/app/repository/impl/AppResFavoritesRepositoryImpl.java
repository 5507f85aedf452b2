/*
 * Reads resource-favorite rows through AppResFavoritesQueryDao, the only DAO injected here, and
 * shares the "ibps.res" cache name with the resource domain. The two single-row lookups each run a
 * named query statement with getByKey and pass the result through the inherited transferPo before
 * returning it. findLeftRight forwards a statement key, a cache key and parameters to the
 * inherited findByKey.
 */
package com.lc.ibps.org.app.repository.impl;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.org.app.domain.AppResFavorites;
import com.lc.ibps.org.app.persistence.dao.AppResFavoritesQueryDao;
import com.lc.ibps.org.app.persistence.entity.AppResFavoritesPo;
import com.lc.ibps.org.app.repository.AppResFavoritesRepository;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 
 * <pre> 
 * 描述：appResFavorites 仓储接口实现
 * </pre>
 */
@Repository
public class AppResFavoritesRepositoryImpl extends AbstractRepository<String, AppResFavoritesPo, AppResFavorites> implements AppResFavoritesRepository {

    private AppResFavoritesQueryDao appResFavoritesQueryDao;

    @Autowired
    public void setAppResFavoritesQueryDao(AppResFavoritesQueryDao appResFavoritesQueryDao) {
        this.appResFavoritesQueryDao = appResFavoritesQueryDao;
    }

    @Override
    public Class<AppResFavoritesPo> getPoClass() {
        return AppResFavoritesPo.class;
    }

    @Override
    protected IQueryDao<String, AppResFavoritesPo> getQueryDao() {
        return appResFavoritesQueryDao;
    }

    @Override
    public String getInternalCacheName() {
        // This cache name is the same one Appres uses, so both share one cache region.
        return "ibps.res";
    }
    
    @Override
	public AppResFavoritesPo getLastByCreateBy(String currentUserId) {
		// The user's most recent favorite comes from the "getLastIdByCreateBy" statement, keyed by
		// user id.
		AppResFavoritesPo po = appResFavoritesQueryDao.getByKey("getLastIdByCreateBy", currentUserId);
		return transferPo(po);
	}
    
    @Override
	public AppResFavoritesPo getByResIdCreateBy(Map<String, Object> params) {
		// The params map goes unchanged to "getIdByResIdCreateBy" as its parameter object.
		AppResFavoritesPo po = appResFavoritesQueryDao.getByKey("getIdByResIdCreateBy", params);
		return transferPo(po);
	}
    
    @Override
    public List<AppResFavoritesPo> findLeftRight(String leftRightSqlKey, String leftRightCacheSqlKey, Map<String, Object> params) {
        // The caller supplies both keys, so one method can serve several left/right query pairs.
        return this.findByKey(leftRightSqlKey, leftRightCacheSqlKey, params);
    }
}
