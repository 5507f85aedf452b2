package com.lc.ibps.org.party.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.org.party.domain.PartyUserGroup;
import com.lc.ibps.org.party.persistence.entity.PartyUserGroupPo;

import java.util.List;

/**
 * <pre>
 * 描述：用户组关系 Repository类
 * </pre>
 */
public interface PartyUserGroupRepository extends IRepository<String, PartyUserGroupPo, PartyUserGroup> {
	
	/**
	 * 根据用户ID，查找用户的组别信息。
	 * 
	 * @param userId
	 *            用户ID
	 * @return
	 */
	List<PartyUserGroupPo> findByUserId(String userId);

	/**
	 * 根据组ID，查找该组的用户信息。
	 * 
	 * @param groupId
	 *            组ID
	 * @return
	 */
	List<PartyUserGroupPo> findByGroupId(String groupId);

	/**
	 * 根据组ID列表，查找用户组。
	 * 
	 * @param groupIds
	 * @return
	 */
	List<PartyUserGroupPo> findByGroupIds(List<String> groupIds);

	/**
	 * 根据用户组ID，查询用户信息。
	 * 
	 * @param groupId
	 * @return
	 */
	List<PartyUserGroupPo> findUserIdsByGroupId(String groupId);

	/**
	 * 根据用户组ID，查询用户信息。
	 * 
	 * <pre>
	 * 缓存方法。
	 * </pre>
	 * 
	 * @param groupId
	 * @return
	 */
	List<PartyUserGroupPo> findUserIdsByGroupId4Cache(String groupId);

	/**
	 * 根据用户ID和组ID，查询用户组信息。
	 * 
	 * @param userId
	 *            用户ID
	 * @param groupId
	 *            组ID
	 * @return
	 */
	PartyUserGroupPo getByUGId(String userId, String groupId);

}
