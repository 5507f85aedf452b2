/*
 * Supplies the generic base repository with the layout query DAO and record class, so desktop
 * layouts are loaded through the shared repository logic. It uses the same internal cache name as
 * the column repository above.
 */
package com.lc.ibps.common.desktop.repository.impl;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.common.desktop.domain.DesktopLayout;
import com.lc.ibps.common.desktop.persistence.dao.DesktopLayoutQueryDao;
import com.lc.ibps.common.desktop.persistence.entity.DesktopLayoutPo;
import com.lc.ibps.common.desktop.repository.DesktopLayoutRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class DesktopLayoutRepositoryImpl extends AbstractRepository<String, DesktopLayoutPo, DesktopLayout> implements DesktopLayoutRepository {
	private DesktopLayoutQueryDao desktopLayoutQueryDao;

	/**
	 * Spring injects this DAO through the setter; getQueryDao returns it for all base-class
	 * queries.
	 */
	@Autowired
	public void setDesktopLayoutQueryDao(DesktopLayoutQueryDao desktopLayoutQueryDao) {
		this.desktopLayoutQueryDao = desktopLayoutQueryDao;
	}

	@Override
	public Class<DesktopLayoutPo> getPoClass() {
		return DesktopLayoutPo.class;
	}

	@Override
	protected IQueryDao<String, DesktopLayoutPo> getQueryDao() {
		return this.desktopLayoutQueryDao;
	}

	@Override
	public String getInternalCacheName() {
		// Matches the column repository's cache name.
		return "ibps.desktop";
	}
}
