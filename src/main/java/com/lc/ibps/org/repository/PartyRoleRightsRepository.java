package com.lc.ibps.org.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.org.domain.PartyRoleRights;
import com.lc.ibps.org.persistence.entity.PartyRoleRightsPo;

import java.util.List;

/**
 * <pre>
 * 描述：角色数据权限 Repository接口
 * </pre>
 */
public interface PartyRoleRightsRepository extends IRepository<String, PartyRoleRightsPo, PartyRoleRights> {

	/**
	 * 角色的权限行
	 */
	List<PartyRoleRightsPo> findByRoleId(String roleId);
}
