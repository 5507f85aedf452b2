/*
 * Repository for script info records that adds nothing to the inherited AbstractRepository
 * behaviour: it supplies the persistence class and the Spring-injected query DAO, and the base
 * class performs all reads through them.
 */
package com.lc.ibps.common.script.repository.impl;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.common.script.domain.ScriptInfo;
import com.lc.ibps.common.script.persistence.dao.ScriptInfoQueryDao;
import com.lc.ibps.common.script.persistence.entity.ScriptInfoPo;
import com.lc.ibps.common.script.repository.ScriptInfoRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：脚本基本信息（记录分类脚本具体信息） 实体处理实现类
 * </pre>
 */
@Repository
public class ScriptInfoRepositoryImpl extends
		AbstractRepository<String, ScriptInfoPo, ScriptInfo> implements
		ScriptInfoRepository {
	
	private ScriptInfoQueryDao scriptInfoQueryDao;

	public ScriptInfoRepositoryImpl() {
	}
	
	@Autowired
	public void setScriptInfoQueryDao(ScriptInfoQueryDao scriptInfoQueryDao) {
		this.scriptInfoQueryDao = scriptInfoQueryDao;
	}
	
	@Override
	public Class<ScriptInfoPo> getPoClass() {
		return ScriptInfoPo.class;
	}
	
	@Override
	protected IQueryDao<String, ScriptInfoPo> getQueryDao() {
		// Returns null until Spring has called the setter, so the repository is usable only after
		// injection completes.
		return scriptInfoQueryDao;
	}
}
