/*
 * Writes OUT_MAIL rows through MyBatis statements in the namespace named after OutMailPo. After
 * each write it removes the mail from the repository's default cache region by primary key, so a
 * later cached read by id reloads the changed row instead of an old copy.
 */
package com.lc.ibps.common.mail.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.base.framework.cache.J2CacheUtil;
import com.lc.ibps.base.framework.helper.MapBuilder;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.common.mail.persistence.dao.OutMailDao;
import com.lc.ibps.common.mail.persistence.entity.OutMailPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：OUT_MAIL DAO 实现类
 * </pre>
 */
@Repository
public class OutMailDaoImpl extends MyBatisDaoImpl<String, OutMailPo> implements OutMailDao {

	private static final long serialVersionUID = 8123409817234098123L;

	@Override
	public String getNamespace() {
		return OutMailPo.class.getName();
	}

	@Override
	public void update(OutMailPo po) {
		super.update(po);
		// Runs only after the update returns; if the update throws, nothing is evicted.
		evict(po.getId());
	}

	@Override
	public void updateByIds(String[] ids) {
		updateByKey("updateByIds", ids);
		// The batch statement runs once, then each id is evicted on its own; an empty array evicts
		// nothing.
		for (String id : ids) {
			evict(id);
		}
	}

	@Override
	public void updateByTypes(String id, String types) {
		updateByKey("updateByTypes", new MapBuilder().a("id", id).a("types", types).p());
		evict(id);
	}

	/**
	 * 不经领域对象的写：清除资源库（默认区域）按主键缓存的邮件
	 */
	private void evict(String id) {
		J2CacheUtil.getChannel().evict(AbstractRepository.DEFAULT_CACHE_NAME, AbstractRepository.getPKString(OutMailPo.class, id));
	}
}
