/*
 * Repository for rights configuration records, keyed by a string id and read through the injected
 * query DAO. A key lookup finds the record by key and then loads the full record by its id. The
 * owned-rights field of that record is turned into a list of rights types by RightsUtil.
 */
package com.lc.ibps.common.rights.repository.impl;

import com.lc.ibps.api.common.rights.constants.RightsType;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.common.rights.domain.RightsConfig;
import com.lc.ibps.common.rights.helper.RightsUtil;
import com.lc.ibps.common.rights.persistence.dao.RightsConfigQueryDao;
import com.lc.ibps.common.rights.persistence.entity.RightsConfigPo;
import com.lc.ibps.common.rights.repository.RightsConfigRepository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class RightsConfigRepositoryImpl extends
		AbstractRepository<String, RightsConfigPo, RightsConfig> implements RightsConfigRepository {
	private RightsConfigQueryDao rightsConfigQueryDao;

	@Autowired
	public void setRightsConfigQueryDao(RightsConfigQueryDao rightsConfigQueryDao) {
		this.rightsConfigQueryDao = rightsConfigQueryDao;
	}

	@Override
	public Class<RightsConfigPo> getPoClass() {
		return RightsConfigPo.class;
	}

	@Override
	protected IQueryDao<String, RightsConfigPo> getQueryDao() {
		return rightsConfigQueryDao;
	}

	@Override
	public String getInternalCacheName() {
		// RightsDefRepositoryImpl returns the same internal cache name.
		return "ibps.sys";
	}

	@Override
	public RightsConfigPo getByKey(String key) {
		RightsConfigPo po = rightsConfigQueryDao.getByKey("getIdByKey", key);

		// The record found by key is used only for its id; the returned object comes from the
		// inherited get by that id, or is null when nothing matches.
		return BeanUtils.isEmpty(po) ? null : get(po.getId());
	}

	@Override
	public List<RightsType> findRightsTypeByKey(String key) {
		RightsConfigPo config = getByKey(key);

		if(BeanUtils.isEmpty(config)){
			// Returns null, not an empty list, when no config has the key.
			return null;
		}

		return RightsUtil.getOweRights(config.getOwnRights());
	}
}
