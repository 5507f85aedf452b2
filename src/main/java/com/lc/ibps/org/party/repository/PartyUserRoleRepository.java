package com.lc.ibps.org.party.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.org.party.domain.PartyUserRole;
import com.lc.ibps.org.party.persistence.entity.PartyUserRolePo;

/**
 * <pre>
 * 描述：用户角色关系 Repository接口
 * </pre>
 */
public interface PartyUserRoleRepository extends IRepository<String, PartyUserRolePo, PartyUserRole> {

	/**
	 * 用户与角色的直接关联，无则为 null
	 */
	PartyUserRolePo getByUserIdAndRoleId(String userId, String roleId);
}
