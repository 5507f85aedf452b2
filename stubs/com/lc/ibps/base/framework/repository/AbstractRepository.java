/*
 * Stand-in for the IBPS framework's AbstractRepository (ibps-base-framework), written from its callers in this
 * project: reads through the query DAO; get caches each Po in the J2Cache region getCacheName() under the key
 * that AbstractDomain evicts on writes (not while setForUpdate is on), and hands out copies so that a caller's
 * changes do not reach the cache; getInternal completes each Po read. The Elasticsearch members name the index,
 * its field settings and the switch `elasticsearch.<impl class>.<operation>.enabled` (index kept by ElasticsearchUtil).
 */
package com.lc.ibps.base.framework.repository;

import cn.hutool.core.util.ReflectUtil;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.cache.J2CacheUtil;
import com.lc.ibps.base.framework.helper.MapBuilder;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.persistence.entity.AbstractPo;
import com.lc.ibps.base.saas.context.TenantContext;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.oschina.j2cache.CacheChannel;

import org.apache.commons.lang3.SerializationUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 资源库基类
 */
public abstract class AbstractRepository<PK extends Serializable, P extends AbstractPo<PK>, D> implements IRepository<PK, P, D> {

	public static final String DEFAULT_CACHE_NAME = "ibps.default";

	protected final Logger logger = LoggerFactory.getLogger(getClass());

	private final ThreadLocal<Boolean> forUpdate = new ThreadLocal<Boolean>();
	private final ThreadLocal<Boolean> skipCache = new ThreadLocal<Boolean>();

	protected abstract IQueryDao<PK, P> getQueryDao();

	public abstract Class<P> getPoClass();

	/**
	 * 缓存区域，子类未指定时用默认区域
	 */
	public String getInternalCacheName() {
		return DEFAULT_CACHE_NAME;
	}

	/**
	 * @Cachable 结果的短期缓存区域，无则不缓存
	 */
	public String getShortCacheName() {
		return null;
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
		boolean cached = forUpdate.get() == null && skipCache.get() == null;
		P po = cached ? (P) getCache().get(getCacheName(), key).getValue() : null;
		if (po == null) {
			po = getQueryDao().get(id);
			if (po != null && cached) {
				getCache().set(getCacheName(), key, SerializationUtils.clone(po));
			}
		} else {
			po = SerializationUtils.clone(po);
		}
		if (po != null) {
			getInternal(po);
		}
		return po;
	}

	/**
	 * 取得 Po 后补充关联数据，子类覆盖
	 */
	public void getInternal(P po) {
	}

	@Override
	public void setForUpdate() {
		forUpdate.set(Boolean.TRUE);
	}

	@Override
	public void removeForUpdate() {
		forUpdate.remove();
	}

	@Override
	public void setSkipCache() {
		skipCache.set(Boolean.TRUE);
	}

	@Override
	public void removeSkipCache() {
		skipCache.remove();
	}

	public void evict(PK id) {
		getCache().evict(getCacheName(), getPKString(id));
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
		List<P> list = getQueryDao().findByKey(sqlKey, params);
		list.forEach(this::getInternal);
		return list;
	}

	/**
	 * byIdsKey 为按主键列表取的语句，直接查询时不用
	 */
	public List<P> findByKey(String sqlKey, String idsKey, String byIdsKey, Object params) {
		return findByKey(sqlKey, idsKey, params);
	}

	/**
	 * 只含主键的 Po 换成经缓存取得的完整 Po
	 */
	protected P transferPo(P po) {
		return po == null ? null : get(po.getId());
	}

	/**
	 * 只含主键的 Po 列表换成经缓存取得的完整 Po
	 */
	protected List<P> transferPoList(List<P> pos) {
		List<P> list = new ArrayList<P>();
		for (P po : pos) {
			list.add(transferPo(po));
		}
		return list;
	}

	protected MapBuilder b() {
		return new MapBuilder();
	}

	/**
	 * Elasticsearch 索引名，无则为 null
	 */
	public String getInternalElasticsearchIndex() {
		return null;
	}

	@Override
	public boolean isElasticsearchOpenning(String operation) {
		return AppUtil.getProperty(StringUtil.build("elasticsearch.", getClass().getName(), ".", operation, ".enabled"),
				Boolean.class, Boolean.FALSE);
	}

	/**
	 * 索引名，强制租户时加上 "_租户id"
	 */
	@Override
	public String getElasticsearchIndex() {
		String tenantId = TenantContext.getCurrentTenantId();
		return StringUtil.isBlank(tenantId) ? getInternalElasticsearchIndex() : StringUtil.build(getInternalElasticsearchIndex(), "_", tenantId);
	}

	@Override
	public String getElasticsearchType() {
		return "_doc";
	}

	@Override
	public String getIdAttribute() {
		return "id";
	}

	@Override
	public Map<String, String> createFieldAttributeSetting() {
		Map<String, String> setting = new LinkedHashMap<String, String>();
		for (Field field : ReflectUtil.getFields(getPoClass())) {
			if (!Modifier.isStatic(field.getModifiers())) {
				Class<?> type = field.getType();
				setting.put(field.getName(), Date.class.isAssignableFrom(type) ? "date" : Number.class.isAssignableFrom(type) ? "long" : "keyword");
			}
		}
		return setting;
	}
}
