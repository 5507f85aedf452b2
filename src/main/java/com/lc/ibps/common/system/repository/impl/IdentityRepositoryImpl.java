/*
 * Repository for serial-number definitions that are looked up by alias. It checks alias uniqueness
 * through the query DAO and loads definitions by alias. It produces the next number, or a test
 * preview of it, by handing the alias to whatever IdentifyStrategy the factory returns at call
 * time; nextNo and testNextNo only forward to getByAlias and testGetByAlias.
 */
package com.lc.ibps.common.system.repository.impl;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.common.system.domain.Identity;
import com.lc.ibps.common.system.persistence.dao.IdentityQueryDao;
import com.lc.ibps.common.system.persistence.entity.IdentityPo;
import com.lc.ibps.common.system.repository.IdentityRepository;
import com.lc.ibps.common.system.strategy.IdentifyStrategy;
import com.lc.ibps.common.system.strategy.IdentifyStrategyFactory;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * <pre> 
 * 描述：自动生成流水号 处理Repository接口实现
 * </pre>
 */
@Repository
public class IdentityRepositoryImpl extends AbstractRepository<String, IdentityPo, Identity> implements IdentityRepository {
	private IdentityQueryDao identityQueryDao;

	@Autowired
	public void setIdentityQueryDao(IdentityQueryDao identityQueryDao) {
		this.identityQueryDao = identityQueryDao;
	}

	@Override
	public Class<IdentityPo> getPoClass() {
		return IdentityPo.class;
	}

	@Override
	protected IQueryDao<String, IdentityPo> getQueryDao() {
		return identityQueryDao;
	}
	
	@Override
	public String getInternalCacheName(){
		return "ibps.sys";
	}

	/**
	 * Returns the raw count from the DAO with a null id, so callers decide what a positive count
	 * means; unlike isExistByAlias it never throws here.
	 */
	@Override
	public Integer isAliasExist(String alias) {
		return this.identityQueryDao.isAliasExist(alias, null);
	}
	
	@Override
	public void isExistByAlias(String alias) {
		this.isExistByIdAndAlias(alias, null);
	}
	
	/**
	 * Throws BaseException with ERROR_IDENTITIFIER_EXIST when the DAO counts one or more matches
	 * for the alias and id; a null or zero count passes silently.
	 */
	@Override
	public void isExistByIdAndAlias(String alias,String id) {
		Integer count = this.identityQueryDao.isAliasExist(alias, id);
		if(null != count && count > 0){
			throw new BaseException(StateEnum.ERROR_IDENTITIFIER_EXIST.getCode(), StateEnum.ERROR_IDENTITIFIER_EXIST.getText());
		}
	}

	@Override
	public IdentityPo getPoByAlias(String alias) {
		// Fetches the matching row first, then reloads it by id through get; an empty match
		// returns null without calling get.
		IdentityPo identityPo = this.identityQueryDao.getByKey("getIdByAlias", alias);
		return BeanUtils.isEmpty(identityPo) ? null : this.get(identityPo.getId());
	}

	@Override
	public String getByAlias(String alias) {
		// The strategy is fetched from the factory on every call, not kept in a field.
		IdentifyStrategy identifyStrategy = IdentifyStrategyFactory.get();
		return identifyStrategy.nextByAlias(alias);
	}

	@Override
	public String testGetByAlias(String alias) {
		IdentifyStrategy identifyStrategy = IdentifyStrategyFactory.get();
		return identifyStrategy.testNextByAlias(alias);
	}

	@Override
	public String testAlways(IdentityPo identity) {
		IdentifyStrategy identifyStrategy = IdentifyStrategyFactory.get();
		return identifyStrategy.testNextMulti(identity);
	}

	@Override
	public String nextNo(String alias) {
		return this.getByAlias(alias);
	}

	@Override
	public String testNextNo(String alias) {
		return this.testGetByAlias(alias);
	}

}
