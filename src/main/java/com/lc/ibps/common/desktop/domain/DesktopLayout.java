/*
 * Domain service for desktop layouts. It gives the framework base class the entity class, the
 * write DAO, the query DAO and a cache name, and the inherited persistence operations run through
 * these hooks. Both DAOs arrive by setter injection, so until Spring has called both setters the
 * internal DAO getters return null.
 */
package com.lc.ibps.common.desktop.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.common.desktop.persistence.dao.DesktopLayoutDao;
import com.lc.ibps.common.desktop.persistence.dao.DesktopLayoutQueryDao;
import com.lc.ibps.common.desktop.persistence.entity.DesktopLayoutPo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：桌面布局 领域对象
 * </pre>
 */
@Service
public class DesktopLayout extends AbstractDomain<String, DesktopLayoutPo> {
	private static final long serialVersionUID = 1L;

	private DesktopLayoutDao desktopLayoutDao;
	private DesktopLayoutQueryDao desktopLayoutQueryDao;

	@Autowired
	public void setDesktopLayoutDao(DesktopLayoutDao desktopLayoutDao) {
		this.desktopLayoutDao = desktopLayoutDao;
	}

	@Autowired
	public void setDesktopLayoutQueryDao(DesktopLayoutQueryDao desktopLayoutQueryDao) {
		this.desktopLayoutQueryDao = desktopLayoutQueryDao;
	}

	@Override
	public Class<DesktopLayoutPo> getPoClass() {
		return DesktopLayoutPo.class;
	}

	@Override
	protected IDao<String, DesktopLayoutPo> getInternalDao() {
		return desktopLayoutDao;
	}

	@Override
	protected IQueryDao<String, DesktopLayoutPo> getInternalQueryDao() {
		return desktopLayoutQueryDao;
	}

	@Override
	public String getInternalCacheName() {
		// Name handed to the base class as this domain's cache; changing it moves cached layouts
		// to another cache.
		return "ibps.desktop";
	}
}
