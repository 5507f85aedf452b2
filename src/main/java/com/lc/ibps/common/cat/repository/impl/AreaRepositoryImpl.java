/*
 * Read repository for areas, backed by AreaQueryDao. The base class reaches the DAO through
 * getQueryDao. The two lookups call named mapper statements directly, one by code and one by a
 * numeric code range passed as a parameter map.
 */
package com.lc.ibps.common.cat.repository.impl;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.common.cat.domain.Area;
import com.lc.ibps.common.cat.persistence.dao.AreaQueryDao;
import com.lc.ibps.common.cat.persistence.entity.AreaPo;
import com.lc.ibps.common.cat.repository.AreaRepository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：区域 资源库实现类
 * </pre>
 */
@Repository
public class AreaRepositoryImpl extends AbstractRepository<String, AreaPo, Area> implements AreaRepository {

	private AreaQueryDao areaQueryDao;

	@Autowired
	public void setAreaQueryDao(AreaQueryDao areaQueryDao) {
		this.areaQueryDao = areaQueryDao;
	}

	@Override
	protected IQueryDao<String, AreaPo> getQueryDao() {
		return areaQueryDao;
	}

	@Override
	public Class<AreaPo> getPoClass() {
		return AreaPo.class;
	}

	@Override
	public AreaPo getByAKey(String key) {
		return areaQueryDao.getByKey("getByAKey", key);
	}

	@Override
	public List<AreaPo> getByCondition(Integer startkey, Integer endkey) {
		// b().a(...).p() builds the named-parameter map. With startkey 110000 and endkey 119999,
		// the statement returns areas whose numeric code lies in that inclusive range, ordered by
		// code.
		return areaQueryDao.findByKey("getByCondition", b().a("startkey", startkey).a("endkey", endkey).p());
	}
}
