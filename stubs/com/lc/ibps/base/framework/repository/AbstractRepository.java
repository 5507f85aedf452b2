/*
 * Stand-in for the IBPS framework's AbstractRepository (ibps-base-framework), written from its callers in this
 * project: reads through the query DAO; get caches each Po in the J2Cache region getCacheName() under the key
 * that AbstractDomain evicts on writes, and hands out copies so that a caller's changes do not reach the
 * cache.
 */
package com.lc.ibps.base.framework.repository;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.cache.J2CacheUtil;
import com.lc.ibps.base.framework.helper.MapBuilder;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.SerializationUtils;

import net.oschina.j2cache.CacheChannel;
import net.oschina.j2cache.CacheObject;

/**
 * 资源库基类
 */
public abstract class AbstractRepository<PK extends Serializable, P extends AbstractPo<PK>, D> implements IRepository<PK, P, D> {

	public static final String DEFAULT_CACHE_NAME = "ibps.default";

	protected abstract IQueryDao<PK, P> getQueryDao();

	public abstract Class<P> getPoClass();

	/**
	 * 缓存区域，子类未指定时用默认区域
	 */
	public String getInternalCacheName() {
		return DEFAULT_CACHE_NAME;
	}

	public String getCacheName() {
		return getInternalCacheName();
	}

	public CacheChannel getCache() {
		return J2CacheUtil.getChannel();
	}

	public String getPKString(PK id) {
		return getPKString(getPoClass(), id);
	}

	/**
	 * 缓存键：Po 类名:主键，AbstractDomain 清除时用同一键
	 */
	public static String getPKString(Class<?> poClass, Object id) {
		return StringUtil.build(poClass.getSimpleName(), ":", id);
	}

	@SuppressWarnings("unchecked")
	@Override
	public P get(PK id) {
		String key = getPKString(id);
		CacheObject cacheObject = getCache().get(getCacheName(), key);
		if (cacheObject.getValue() != null) {
			return SerializationUtils.clone((P) cacheObject.getValue());
		}
		P po = getQueryDao().get(id);
		if (po != null) {
			getCache().set(getCacheName(), key, SerializationUtils.clone(po));
		}
		return po;
	}

	@Override
	public List<P> findAll() {
		return getQueryDao().findAll();
	}

	@Override
	public List<P> query(QueryFilter queryFilter) {
		return getQueryDao().queryByQueryFilter(queryFilter);
	}

	/**
	 * 按命名语句取列表；idsKey 为只取主键的语句，直接查询时不用
	 */
	public List<P> findByKey(String sqlKey, String idsKey, Object params) {
		return getQueryDao().findByKey(sqlKey, params);
	}

	/**
	 * 只含主键的 Po 换成经缓存取得的完整 Po
	 */
	protected P transferPo(P po) {
		return po == null ? null : get(po.getId());
	}

	protected MapBuilder b() {
		return new MapBuilder();
	}
}
