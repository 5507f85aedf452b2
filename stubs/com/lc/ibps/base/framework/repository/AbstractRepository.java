/*
 * Stand-in for the IBPS framework's AbstractRepository (ibps-base-framework), written from its callers in this
 * project: reads through the query DAO; get caches each Po in the J2Cache region getCacheName() under the key
 * that AbstractDomain evicts on writes (not while setForUpdate or setSkipCache is on), and hands out copies so that a caller's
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

	private final ThreadLocal<Boolean> skipInternal = new ThreadLocal<Boolean>();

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

	/**
	 * 类型名，默认为 Po 类名
	 */
	public String getInternalType() {
		return getPoClass().getSimpleName();
	}

	/**
	 * Elasticsearch 索引名，无则为 null（本替身不建索引）
	 */
	public String getInternalElasticsearchIndex() {
		return null;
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
		boolean cached = forUpdate.get() == null && !isSkipCache();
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
			internal(po);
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
	public void setSkipInternal() {
		skipInternal.set(Boolean.TRUE);
	}

	@Override
	public void removeSkipInternal() {
		skipInternal.remove();
	}

	private void internal(P po) {
		if (skipInternal.get() == null) {
			getInternal(po);
		}
	}

	/**
	 * 清除主键缓存；clearShort 时也清空短期缓存区域，region 不为空时也清除该区域中此主键的缓存
	 */
	public void evict(PK id, boolean clearShort, String region) {
		evict(id);
		if (clearShort && getShortCacheName() != null) {
			getCache().clear(getShortCacheName());
		}
		if (region != null) {
			getCache().evict(region, getPKString(id));
		}
	}

	@Override
	public void setSkipCache() {
		skipCache.set(Boolean.TRUE);
	}

	@Override
	public void removeSkipCache() {
		skipCache.remove();
	}

	public boolean isSkipCache() {
		return skipCache.get() != null;
	}

	/**
	 * 缓存是否启用（J2Cache 总是启用）
	 */
	public boolean isCacheOpenning() {
		return true;
	}

	/**
	 * 是否缓存空值
	 */
	public boolean isCacheNullObject() {
		return false;
	}

	public void evict(PK id) {
		getCache().evict(getCacheName(), getPKString(id));
	}

	@Override
	public List<P> findAll() {
		return getQueryDao().findAll();
	}

	@Override
	public List<P> findByIds(List<PK> ids) {
		List<P> list = new ArrayList<P>();
		for (PK id : ids) {
			P po = get(id);
			if (po != null) {
				list.add(po);
			}
		}
		return list;
	}

	@Override
	public List<P> query(QueryFilter queryFilter) {
		return getQueryDao().queryByQueryFilter(queryFilter);
	}

	@Override
	public List<P> countExists(QueryFilter queryFilter) {
		return query(queryFilter);
	}

	/**
	 * 按命名语句取列表；idsKey 为只取主键的语句，直接查询时不用。
	 * 调用方要执行的正是只取主键的语句（findIdsXxx、getIdByXxx 等）时，逐个按主键取完整 Po（不含主键的行如 findResIdsXxx 原样返回）
	 */
	@Override
	public List<P> findByKey(String sqlKey, String idsKey, Object params) {
		if (params instanceof QueryFilter) {
			return queryByKey(sqlKey, idsKey, (QueryFilter) params);
		}
		List<P> list = getQueryDao().findByKey(sqlKey, params);
		if (sqlKey.matches("(find|get|query)([A-Z][a-z]*)?Ids?(By|[A-Z]).*")) {
			List<P> pos = new ArrayList<P>();
			for (P po : list) {
				pos.add(po.getId() == null ? po : transferPo(po));
			}
			return pos;
		}
		list.forEach(this::internal);
		return list;
	}

	/**
	 * 按命名语句与过滤器查询（过滤器有分页时分页）；idsKey 为只取主键的语句，直接查询时不用
	 */
	public List<P> queryByKey(String sqlKey, String idsKey, QueryFilter queryFilter) {
		List<P> list = getQueryDao().queryByKey(sqlKey, queryFilter);
		list.forEach(this::internal);
		return list;
	}

	/**
	 * 同上；cache 为是否经主键缓存取，直接查询时不用
	 */
	public List<P> queryByKey(String sqlKey, String idsKey, QueryFilter queryFilter, boolean cache) {
		return queryByKey(sqlKey, idsKey, queryFilter);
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
