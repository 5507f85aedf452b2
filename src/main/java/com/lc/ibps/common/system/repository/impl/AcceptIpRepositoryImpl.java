/*
 * Repository for allowed-access IP records that adds no queries of its own; it only supplies its
 * persistence class and its query DAO to the inherited AbstractRepository behaviour.
 */
package com.lc.ibps.common.system.repository.impl;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.common.system.domain.AcceptIp;
import com.lc.ibps.common.system.persistence.dao.AcceptIpQueryDao;
import com.lc.ibps.common.system.persistence.entity.AcceptIpPo;
import com.lc.ibps.common.system.repository.AcceptIpRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * <pre> 
 * 描述：允许访问IP 处理Repository接口实现
 * </pre>
 */
@Repository
public class AcceptIpRepositoryImpl extends AbstractRepository<String, AcceptIpPo, AcceptIp> implements AcceptIpRepository {
	/**
	 * Query DAO set by Spring through the setter below; it stays null until injection runs.
	 */
	private AcceptIpQueryDao acceptIpQueryDao;

	@Autowired
	public void setAcceptIpQueryDao(AcceptIpQueryDao acceptIpQueryDao) {
		this.acceptIpQueryDao = acceptIpQueryDao;
	}

	@Override
	public Class<AcceptIpPo> getPoClass() {
		return AcceptIpPo.class;
	}

	/**
	 * Hands the injected DAO to the base repository, which reads through it.
	 */
	@Override
	protected IQueryDao<String, AcceptIpPo> getQueryDao() {
		return acceptIpQueryDao;
	}
}
