/*
 * Repository for user-role link rows, built on AbstractRepository. It reads through the injected
 * query DAO and caches under "ibps.party", and its one custom lookup finds a link by user id and
 * role id.
 */
package com.lc.ibps.org.party.repository.impl;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.org.party.domain.PartyUserRole;
import com.lc.ibps.org.party.persistence.dao.PartyUserRoleQueryDao;
import com.lc.ibps.org.party.persistence.entity.PartyUserRolePo;
import com.lc.ibps.org.party.repository.PartyUserRoleRepository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：用户角色关系 Repository实现类
 * </pre>
 */
@Repository
public class PartyUserRoleRepositoryImpl extends AbstractRepository<String, PartyUserRolePo, PartyUserRole> implements PartyUserRoleRepository {

	/**
	 * Injected by the setter below; getQueryDao returns it for inherited reads, and
	 * getByUserIdAndRoleId also calls it directly.
	 */
	private PartyUserRoleQueryDao partyUserRoleQueryDao;

	@Autowired
	public void setPartyUserRoleQueryDao(PartyUserRoleQueryDao partyUserRoleQueryDao) {
		this.partyUserRoleQueryDao = partyUserRoleQueryDao;
	}

	@Override
	public Class<PartyUserRolePo> getPoClass() {
		return PartyUserRolePo.class;
	}

	@Override
	protected IQueryDao<String, PartyUserRolePo> getQueryDao() {
		return partyUserRoleQueryDao;
	}

	@Override
	public String getInternalCacheName() {
		return "ibps.party";
	}

	@Override
	public PartyUserRolePo getByUserIdAndRoleId(String userId, String roleId) {
		// Queries the DAO directly rather than through findByKey, with the keys spelled userID and
		// roleID; only the ids of the returned rows are used next.
		List<PartyUserRolePo> ids = partyUserRoleQueryDao.findByKey("findIdsByURID", b().a("userID", userId).a("roleID", roleId).p());
		// A null or empty result gives null; otherwise only the first row's id is loaded again
		// through the inherited get, so any further matches are ignored.
		return BeanUtils.isEmpty(ids) ? null : get(ids.get(0).getId());
	}
}
