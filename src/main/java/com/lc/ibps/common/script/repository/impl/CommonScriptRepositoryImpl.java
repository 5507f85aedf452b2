/*
 * Repository for common script records: the inherited AbstractRepository does the generic reads
 * through the query DAO that getQueryDao hands it, and queryScriptTree adds one tree query on top.
 * Spring injects the DAO through its setter, so queries only work once that setter has run.
 */
package com.lc.ibps.common.script.repository.impl;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.common.script.domain.CommonScript;
import com.lc.ibps.common.script.persistence.dao.CommonScriptQueryDao;
import com.lc.ibps.common.script.persistence.entity.CommonScriptPo;
import com.lc.ibps.common.script.persistence.model.CommonScriptVo;
import com.lc.ibps.common.script.repository.CommonScriptRepository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：通用脚本管理 实体处理实现类
 * </pre>
 */
@Repository
public class CommonScriptRepositoryImpl extends
		AbstractRepository<String, CommonScriptPo, CommonScript> implements
		CommonScriptRepository {
	
	private CommonScriptQueryDao commonScriptQueryDao;

	public CommonScriptRepositoryImpl() {
	}
	
	@Autowired
	public void setCommonScriptQueryDao(CommonScriptQueryDao commonScriptQueryDao) {
		this.commonScriptQueryDao = commonScriptQueryDao;
	}
	
	@Override
	public Class<CommonScriptPo> getPoClass() {
		return CommonScriptPo.class;
	}
	
	@Override
	public List<CommonScriptVo> queryScriptTree(QueryFilter filter) {
		// Only the filter's parameter map, from filter.getParams(), is passed to the DAO's tree
		// query.
		return commonScriptQueryDao.queryScriptTree(filter.getParams());
	}
	
	@Override
	protected IQueryDao<String, CommonScriptPo> getQueryDao() {
		return commonScriptQueryDao;
	}
}
