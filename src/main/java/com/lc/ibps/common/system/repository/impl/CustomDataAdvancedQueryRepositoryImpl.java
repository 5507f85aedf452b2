/*
 * Repository for saved advanced-query templates of custom data, built on AbstractRepository with a
 * Spring-injected query DAO. Besides its PO class and DAO, it names a cache and an Elasticsearch
 * index for these records and adds one lookup of templates by user and template key.
 */
package com.lc.ibps.common.system.repository.impl;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.common.system.domain.CustomDataAdvancedQuery;
import com.lc.ibps.common.system.persistence.dao.CustomDataAdvancedQueryQueryDao;
import com.lc.ibps.common.system.persistence.entity.CustomDataAdvancedQueryPo;
import com.lc.ibps.common.system.repository.CustomDataAdvancedQueryRepository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 描述：自定义数据高级查询模板 处理Repository接口实现
 * <p>
 */
@Repository
public class CustomDataAdvancedQueryRepositoryImpl extends
		AbstractRepository<String, CustomDataAdvancedQueryPo, CustomDataAdvancedQuery> implements CustomDataAdvancedQueryRepository {
	private CustomDataAdvancedQueryQueryDao customDataAdvancedQueryQueryDao;

	@Autowired
	public void setCustomDataAdvancedQueryQueryDao(CustomDataAdvancedQueryQueryDao customDataAdvancedQueryQueryDao) {
		this.customDataAdvancedQueryQueryDao = customDataAdvancedQueryQueryDao;
	}

	@Override
	public Class<CustomDataAdvancedQueryPo> getPoClass() {
		return CustomDataAdvancedQueryPo.class;
	}

	@Override
	protected IQueryDao<String, CustomDataAdvancedQueryPo> getQueryDao() {
		return customDataAdvancedQueryQueryDao;
	}
	
	/**
	 * Shares the cache name ibps.sys with the other system repositories here that override this
	 * method.
	 */
	@Override
	public String getInternalCacheName(){
		return "ibps.sys";
	}

	@Override
	public String getInternalElasticsearchIndex() {
		return "ibps_cust_data_adva";
	}

	/**
	 * Calls findByKey with a full-record statement key and an id-only statement key, filtering on
	 * both userId and templateKey; a user may get several templates back for one key, hence the
	 * list.
	 */
	@Override
	public List<CustomDataAdvancedQueryPo> findByUserIdTemplateKey(String userId, String templateKey) {
		return this.findByKey("findByUserIdTemplateKey", "findIdsByUserIdTemplateKey", b().a("userId",userId).a("templateKey",templateKey).p());
	}

}
