/*
 * Repository for rights definition records that shares its internal cache name with the config
 * repository. Each custom lookup hands findByKey two statement names plus the named parameters,
 * chained into one parameter object.
 */
package com.lc.ibps.common.rights.repository.impl;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.common.rights.domain.RightsDef;
import com.lc.ibps.common.rights.persistence.dao.RightsDefQueryDao;
import com.lc.ibps.common.rights.persistence.entity.RightsDefPo;
import com.lc.ibps.common.rights.repository.RightsDefRepository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class RightsDefRepositoryImpl extends AbstractRepository<String,RightsDefPo,RightsDef>
		implements RightsDefRepository {

	private RightsDefQueryDao rightsDefQueryDao;

	@Autowired
	public void setRightsDefQueryDao(RightsDefQueryDao rightsDefQueryDao) {
		this.rightsDefQueryDao = rightsDefQueryDao;
	}

	@Override
	public Class<RightsDefPo> getPoClass() {
		return RightsDefPo.class;
	}

	@Override
	protected IQueryDao<String, RightsDefPo> getQueryDao() {
		return rightsDefQueryDao;
	}

	@Override
	public String getInternalCacheName() {
		return "ibps.sys";
	}

	@Override
	public List<RightsDefPo> getByTypeId(String entityType, String entityId) {
		// The parameters are named entityType and entityId, and these names must match the ones
		// the two statements use.
		return this.findByKey("getByTypeId", "getIdByTypeId", b().a("entityType", entityType)
				.a("entityId", entityId).p());
	}

	@Override
	public List<RightsDefPo> findByTypeAndId(String entityType, List<String> entityIds) {
		// The ids go in as one list under entityIds, so a single call covers all of them.
		return this.findByKey("findByTypeAndId", "findIdsByTypeAndId", b()
				.a("entityType", entityType)
				.a("entityIds", entityIds)
				.p());
	}

	@Override
	public List<RightsDefPo> getByParams(String entityId, String entityType, String rightsId, String rightsType) {
		// Both statement-name arguments are getIdByParams, unlike the other two lookups, and all
		// four fields go in under their own names.
		return this.findByKey("getIdByParams", "getIdByParams", b().a("entityId", entityId)
				.a("entityType", entityType).a("rightsId", rightsId).a("rightsType",rightsType).p());
	}


}
