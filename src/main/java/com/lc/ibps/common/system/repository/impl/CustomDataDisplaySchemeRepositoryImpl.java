/*
 * Repository for custom display schemes looked up by identity, type and account. It supplies its
 * PO class, the ibps.sys cache name and an injected query DAO to AbstractRepository, and adds a
 * single lookup by identity, type and account plus a list lookup by identity and account.
 */
package com.lc.ibps.common.system.repository.impl;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.common.system.domain.CustomDataDisplayScheme;
import com.lc.ibps.common.system.persistence.dao.CustomDataDisplaySchemeQueryDao;
import com.lc.ibps.common.system.persistence.entity.CustomDataDisplaySchemePo;
import com.lc.ibps.common.system.repository.CustomDataDisplaySchemeRepository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * <pre> 
 * 描述：自定义显示方案 处理Repository接口实现
 * </pre>
 */
@Repository
public class CustomDataDisplaySchemeRepositoryImpl extends
		AbstractRepository<String, CustomDataDisplaySchemePo, CustomDataDisplayScheme> implements CustomDataDisplaySchemeRepository {
	private CustomDataDisplaySchemeQueryDao customDataDisplaySchemeQueryDao;

	@Autowired
	public void setCustomDataDisplaySchemeQueryDao(CustomDataDisplaySchemeQueryDao customDataDisplaySchemeQueryDao) {
		this.customDataDisplaySchemeQueryDao = customDataDisplaySchemeQueryDao;
	}

	@Override
	public Class<CustomDataDisplaySchemePo> getPoClass() {
		return CustomDataDisplaySchemePo.class;
	}

	@Override
	protected IQueryDao<String, CustomDataDisplaySchemePo> getQueryDao() {
		return customDataDisplaySchemeQueryDao;
	}
	
	@Override
	public String getInternalCacheName() {
		return "ibps.sys";
	}

	/**
	 * Queries the DAO directly with the statement getIdByIdentityTypeAccount, then passes the row
	 * through transferPo rather than returning the DAO result as is.
	 */
	@Override
	public CustomDataDisplaySchemePo getByIdentityTypeAccount(String identity, String type, String account) {
		CustomDataDisplaySchemePo po = customDataDisplaySchemeQueryDao.getByKey("getIdByIdentityTypeAccount", b()
	            .a("identity",identity)
	            .a("type",type)
	            .a("account",account).p());
		return this.transferPo(po);
	}

	/**
	 * Type is not among the values given here, so schemes of any type for the identity and account
	 * can come back.
	 */
	@Override
	public List<CustomDataDisplaySchemePo> findByIdentityAccount(String identity, String account) {
		return this.findByKey("findByIdentityAccount", "findIdsByIdentityAccount", b()
				.a("identity",identity)
				.a("account",account).p());
	}

}
