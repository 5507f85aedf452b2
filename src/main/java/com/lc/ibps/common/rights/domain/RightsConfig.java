/*
 * Domain object for rights configuration rows. It gets the write and query DAOs through setters
 * and hands them, with the PO class and the ibps.sys cache name, to the AbstractDomain base.
 */
package com.lc.ibps.common.rights.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.common.rights.persistence.dao.RightsConfigDao;
import com.lc.ibps.common.rights.persistence.dao.RightsConfigQueryDao;
import com.lc.ibps.common.rights.persistence.entity.RightsConfigPo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：权限配置 领域对象
 * </pre>
 */
@Service
public class RightsConfig extends AbstractDomain<String, RightsConfigPo> {
	private static final long serialVersionUID = 1L;

	/**
	 * Both DAOs arrive by setter injection and stay null until Spring wires them.
	 */
	private RightsConfigDao rightsConfigDao;
	private RightsConfigQueryDao rightsConfigQueryDao;

	@Autowired
	public void setRightsConfigDao(RightsConfigDao rightsConfigDao) {
		this.rightsConfigDao = rightsConfigDao;
	}

	@Autowired
	public void setRightsConfigQueryDao(RightsConfigQueryDao rightsConfigQueryDao) {
		this.rightsConfigQueryDao = rightsConfigQueryDao;
	}

	@Override
	public Class<RightsConfigPo> getPoClass() {
		return RightsConfigPo.class;
	}

	/**
	 * Write operations of the base class go through this DAO.
	 */
	@Override
	protected IDao<String, RightsConfigPo> getInternalDao() {
		return rightsConfigDao;
	}

	@Override
	protected IQueryDao<String, RightsConfigPo> getInternalQueryDao() {
		return rightsConfigQueryDao;
	}

	@Override
	public String getInternalCacheName() {
		// Same ibps.sys cache name as RightsDef and the message template repository.
		return "ibps.sys";
	}
}
