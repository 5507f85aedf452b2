/*
 * Domain service for AcceptIpPo records that plugs two injected DAOs into AbstractDomain: one for
 * writes and one for queries. All create, read, update and delete behavior is inherited from
 * AbstractDomain, which reaches the data only through getInternalDao and getInternalQueryDao.
 */
package com.lc.ibps.common.system.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.common.system.persistence.dao.AcceptIpDao;
import com.lc.ibps.common.system.persistence.dao.AcceptIpQueryDao;
import com.lc.ibps.common.system.persistence.entity.AcceptIpPo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 
 * <pre>
 * 描述：许可IP 处理实现类
 * </pre>
 */
@Service
public class AcceptIp extends AbstractDomain<String,AcceptIpPo>  {
	private static final long serialVersionUID = 7583704890733971173L;
	
	/**
	 * Both DAOs are set by Spring through the setters below and are read only through the private
	 * accessors.
	 */
	private AcceptIpDao acceptIpDao;
	private AcceptIpQueryDao acceptIpQueryDao;
	
	@Autowired
	public void setAcceptIpDao(AcceptIpDao acceptIpDao) {
		this.acceptIpDao = acceptIpDao;
	}
	@Autowired
	public void setAcceptIpQueryDao(AcceptIpQueryDao acceptIpQueryDao) {
		this.acceptIpQueryDao = acceptIpQueryDao;
	}
	
	private AcceptIpDao acceptIpDao() {
		return acceptIpDao;
	}
	private AcceptIpQueryDao acceptIpQueryDao() {
		return acceptIpQueryDao;
	}
	
	@Override
	protected void init() {
		
	}

	@Override
	public Class<AcceptIpPo> getPoClass() {
		return AcceptIpPo.class;
	}
	@Override
	protected IDao<String, AcceptIpPo> getInternalDao() {
		return acceptIpDao();
	}
	@Override
	protected IQueryDao<String, AcceptIpPo> getInternalQueryDao() {
		return acceptIpQueryDao();
	}
}
