/*
 * Stand-in for the IBPS framework's AbstractDomain (ibps-base-framework), written from its callers in this
 * project: creates (with a new id, and the current user and time as creator where the Po has them empty), updates and deletes a Po through the DAO, and evicts the Po's entry from
 * the repository's J2Cache region on update and delete (and clears the short region of @Cachable results, on create too).
 */
package com.lc.ibps.base.framework.domain;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.framework.cache.J2CacheUtil;
import com.lc.ibps.base.framework.helper.MapBuilder;
import com.lc.ibps.base.framework.id.UniqueIdUtil;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.persistence.entity.AbstractPo;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.base.web.context.ContextUtil;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.annotation.PostConstruct;

import net.oschina.j2cache.CacheChannel;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;

/**
 * 领域对象基类
 */
public abstract class AbstractDomain<PK extends Serializable, P extends AbstractPo<PK>> implements Serializable {

	private static final long serialVersionUID = 1L;

	private static final UniqueIdUtil ID_GENERATOR = new UniqueIdUtil();

	/**
	 * 注入完成后的初始化，如设置校验
	 */
	@PostConstruct
	protected void init() {
	}

	public abstract Class<P> getPoClass();

	/**
	 * 写 DAO，不经 DAO 存取的子类不覆盖
	 */
	protected IDao<PK, P> getInternalDao() {
		return null;
	}

	protected IQueryDao<PK, P> getInternalQueryDao() {
		return null;
	}

	/**
	 * 缓存区域，与资源库一致
	 */
	public String getInternalCacheName() {
		return AbstractRepository.DEFAULT_CACHE_NAME;
	}

	/**
	 * @Cachable 结果的短期缓存区域，无则为 null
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
	 * 新增后是否清除缓存（同 evict）
	 */
	protected boolean isCreateEvictable() {
		return false;
	}

	/**
	 * 是否记录更新日志（本替身不记）
	 */
	public boolean isUpdateLogOpenning() {
		return true;
	}

	/**
	 * 清除缓存区域中本领域 Po 的全部缓存
	 */
	public void evictByKeyPrefix() {
		evictByKeyPrefix(getPoClass().getSimpleName() + ":");
	}

	/**
	 * 清除缓存区域中键以 prefix 开头的缓存
	 */
	public void evictByKeyPrefix(String prefix) {
		String[] keys = getCache().keys(getCacheName()).stream().filter(k -> k.startsWith(prefix)).toArray(String[]::new);
		if (keys.length > 0) {
			getCache().evict(getCacheName(), keys);
		}
	}

	public CacheChannel getCache() {
		return J2CacheUtil.getChannel();
	}

	protected UniqueIdUtil getIdGenerator() {
		return ID_GENERATOR;
	}

	/**
	 * 有主键且库中已有时为更新
	 */
	public boolean isUpdate(P po) {
		return BeanUtils.isNotEmpty(po.getId()) && getInternalQueryDao().get(po.getId()) != null;
	}

	public void save(P po) {
		preSave(po);
		if (isUpdate(po)) {
			update(po);
		} else {
			create(po);
		}
		postSave(po);
	}

	/**
	 * 保存（新增或更新）前的钩子
	 */
	protected void preSave(P po) {
	}

	/**
	 * 保存（新增或更新）后的钩子
	 */
	protected void postSave(P po) {
	}

	@SuppressWarnings("unchecked")
	public void create(P po) {
		if (BeanUtils.isEmpty(po.getId())) {
			po.setId((PK) UniqueIdUtil.getId());
		}
		BeanWrapper bean = PropertyAccessorFactory.forBeanPropertyAccess(po);
		if (bean.isWritableProperty("createBy") && BeanUtils.isEmpty(bean.getPropertyValue("createBy"))) {
			bean.setPropertyValue("createBy", ContextUtil.getCurrentUserId());
		}
		if (bean.isWritableProperty("createTime") && bean.getPropertyValue("createTime") == null
				&& Date.class.equals(bean.getPropertyType("createTime"))) {
			bean.setPropertyValue("createTime", new Date());
		}
		getInternalDao().create(po);
		postCreate(po);
		if (isCreateEvictable()) {
			evict(po.getId());
		} else if (getShortCacheName() != null) {
			getCache().clear(getShortCacheName());
		}
	}

	public void createBatch(List<P> pos) {
		for (P po : pos) {
			create(po);
		}
	}

	public void update(P po) {
		preUpdate(po);
		updateInternal(po);
		evict(po.getId());
	}

	/**
	 * 新增写库后、更新写库前、删除前的钩子，子类覆盖
	 */
	protected void postCreate(P po) {
	}

	protected void preUpdate(P po) {
	}

	protected void preDelete(PK id) {
	}

	/**
	 * 写库，不经 DAO 更新的子类覆盖
	 */
	protected void updateInternal(P po) {
		getInternalDao().update(po);
	}

	/**
	 * 按命名语句更新，并清除该主键的缓存
	 */
	public void update(String statementKey, PK id, Object params) {
		getInternalDao().updateByKey(statementKey, params);
		evict(id);
	}

	public void updateBatch(List<P> pos) {
		for (P po : pos) {
			update(po);
		}
	}

	public void delete(PK id) {
		preDelete(id);
		deleteInternal(id);
		evict(id);
	}

	/**
	 * 删除一行，子类可先删除关联数据
	 */
	protected void deleteInternal(PK id) {
		getInternalDao().delete(id);
	}

	protected IDao<PK, P> getDao() {
		return getInternalDao();
	}

	/**
	 * 按命名语句删除，再清除 ids 的缓存
	 */
	public void delete(String sqlKey, List<PK> ids, Object params) {
		getInternalDao().deleteByKey(sqlKey, params);
		ids.forEach(this::evict);
	}

	/**
	 * 按命名语句更新，再清除 ids 的缓存
	 */
	public void update(String sqlKey, List<PK> ids, Object params) {
		getInternalDao().updateByKey(sqlKey, params);
		ids.forEach(this::evict);
	}

	public void deleteByIds(PK[] ids) {
		for (PK id : ids) {
			delete(id);
		}
	}

	/**
	 * 按命名语句批量删除，再清除 ids 的缓存；batchSize 为每批条数，此处一次执行
	 */
	public void deleteByIds(String sqlKey, Object params, List<PK> ids, int batchSize) {
		delete(sqlKey, ids, params);
	}

	/**
	 * 清除主键缓存；clearShort 时也清空短期缓存区域，region 不为空时也清除该区域中此主键的缓存
	 */
	public void evict(PK id, boolean clearShort, String region) {
		getCache().evict(getCacheName(), AbstractRepository.getPKString(getPoClass(), id));
		if (clearShort && getShortCacheName() != null) {
			getCache().clear(getShortCacheName());
		}
		if (region != null) {
			getCache().evict(region, AbstractRepository.getPKString(getPoClass(), id));
		}
	}

	public void removeByIdList(List<PK> ids) {
		for (PK id : ids) {
			delete(id);
		}
	}

	/**
	 * 清除资源库按主键缓存的 Po
	 */
	public void evict(PK id) {
		getCache().evict(getCacheName(), AbstractRepository.getPKString(getPoClass(), id));
		if (getShortCacheName() != null) {
			getCache().clear(getShortCacheName());
		}
	}

	protected MapBuilder b() {
		return new MapBuilder();
	}
}
