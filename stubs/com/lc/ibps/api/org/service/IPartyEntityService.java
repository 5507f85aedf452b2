/*
 * Stand-in for the IBPS platform's IPartyEntityService (ibps-api-org), written from its callers in this project
 * (DefaultPartyEngine, the rights strategies): party entities of a user and an entity's parents.
 */
package com.lc.ibps.api.org.service;

import java.util.List;

import com.lc.ibps.api.base.model.PartyEntity;

/**
 * 参与者实体服务
 */
public interface IPartyEntityService {

	/**
	 * 用户所属的指定类型参与者（组织、岗位、角色…）
	 */
	List<PartyEntity> findByUserIdPartyType(String userId, String partyType);

	/**
	 * 同 {@link #findByUserIdPartyType(String, String)}，JSON数组
	 */
	String findByUserIdPartyTypeJson(String userId, String partyType);

	/**
	 * 按别名取参与者的各级上级（自下而上）
	 */
	List<PartyEntity> findParents(String alias, String partyType);
}
