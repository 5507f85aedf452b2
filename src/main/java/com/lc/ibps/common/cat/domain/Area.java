/*
 * Domain service for area records, where a child points at its parent by holding the parent's key,
 * not its id, in PARENT_ID_. On update, save first re-points every child from the stored key to
 * the new key and then saves. Delete removes the children before the record itself. Lookups go
 * through the query DAO and writes through the write DAO.
 */
package com.lc.ibps.common.cat.domain;

import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.db.model.DefaultQueryFilter;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.common.cat.persistence.dao.AreaDao;
import com.lc.ibps.common.cat.persistence.dao.AreaQueryDao;
import com.lc.ibps.common.cat.persistence.entity.AreaPo;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class Area extends AbstractDomain<String, AreaPo> {

	private static final long serialVersionUID = 8870274259791468355L;

	private AreaDao areaDao;
	private AreaQueryDao areaQueryDao;

	@Autowired
	public void setAreaDao(AreaDao areaDao) {
		this.areaDao = areaDao;
	}

	@Autowired
	public void setAreaQueryDao(AreaQueryDao areaQueryDao) {
		this.areaQueryDao = areaQueryDao;
	}

	private AreaDao areaDao() {
		return areaDao;
	}

	private AreaQueryDao areaQueryDao() {
		return areaQueryDao;
	}

	@Override
	protected void init() {

	}

	@Override
	public Class<AreaPo> getPoClass() {

		return AreaPo.class;
	}

	@Override
	protected IDao<String, AreaPo> getInternalDao() {
		return areaDao();
	}

	@Override
	protected IQueryDao<String, AreaPo> getInternalQueryDao() {
		return areaQueryDao();
	}

	@Override
	public void save(AreaPo po) {
		// Re-parenting runs before super.save because saveSub compares against the stored row,
		// which still holds the old key at this point.
		if (isUpdate(po)) {
			saveSub(po);
		}
		super.save(po);
	}

	private void saveSub(AreaPo po) {
		// Requires a stored row for po's id, and its key is the old one. Example: stored key A and
		// incoming key B means rows with PARENT_ID_ A get parentId B. When the keys are equal the
		// method returns without touching any child.
		AreaPo tpo = areaQueryDao().get(po.getId());
		if (po.getKey().equals(tpo.getKey())) {
			return;
		}

		DefaultQueryFilter filter = new DefaultQueryFilter();
		// Paging is switched off so every child comes back, not just the first page.
		filter.setPage(null);
		filter.addFilterWithRealValue("PARENT_ID_", tpo.getKey(), tpo.getKey(), QueryOP.EQUAL);
		// 通过父对象获取子对象
		List<AreaPo> list = areaQueryDao().queryByQueryFilter("query", filter);
		if (BeanUtils.isNotEmpty(list)) {
			for (AreaPo child : list) {
				// 子对象的父对象ID更新为当前对象KEY
				child.setParentId(po.getKey());
				areaDao().update(child);
				evict(child.getId());
			}
		}
	}

	@Override
	protected void deleteInternal(String id_) {
		// Children are found through the parent's key, which deleteSub reads from the stored
		// parent row, so it must run before super.deleteInternal removes that row.
		deleteSub(id_);
		super.deleteInternal(id_);
	}

	private void deleteSub(String pid) {
		DefaultQueryFilter filter = new DefaultQueryFilter();
		filter.setPage(null);
		filter.addFilterWithRealValue("PARENT_ID_", areaQueryDao().get(pid).getKey(),
				areaQueryDao().get(pid).getKey(), QueryOP.EQUAL);// KEY
		List<AreaPo> list = areaQueryDao().queryByQueryFilter("query", filter);
		if (BeanUtils.isNotEmpty(list)) {
			for (AreaPo po : list) {
				this.delete(po.getId());
			}
		}
	}
}
