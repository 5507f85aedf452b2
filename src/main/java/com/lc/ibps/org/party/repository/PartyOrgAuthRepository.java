/*
 * Contract for records that make a user an administrator of an organisation. It offers lookups by
 * user, by org and by the pair, a yes/no check and a duplicate guard that throws instead of
 * returning.
 */
package com.lc.ibps.org.party.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.org.party.domain.PartyOrgAuth;
import com.lc.ibps.org.party.persistence.entity.PartyOrgAuthPo;

import java.util.List;

/**
 * <pre>
 * 描述：组织分级管理员 Repository接口
 * </pre>
 */
public interface PartyOrgAuthRepository extends IRepository<String, PartyOrgAuthPo, PartyOrgAuth> {

	/**
	 * 用户是否为分级管理员
	 */
	boolean isGrade(String userId);

	/**
	 * 该用户已是该组织的管理员（id 以外的记录）时抛出异常
	 */
	void isExist(String id, String userId, String orgId);

	List<PartyOrgAuthPo> findByUserId(String userId);

	PartyOrgAuthPo getByUserIdAndOrgId(String userId, String orgId);

	List<PartyOrgAuthPo> findByOrgId(String orgId);
}
