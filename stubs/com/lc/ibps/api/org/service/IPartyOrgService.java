/*
 * Stand-in for the IBPS platform's IPartyOrgService (ibps-api-org), written from its implementation in this project
 * (DefaultPartyOrgService): organisation look-ups, hierarchy and relations.
 */
package com.lc.ibps.api.org.service;

import java.util.List;

import com.lc.ibps.api.base.model.PartyEntity;
import com.lc.ibps.api.base.page.Page;

/**
 * 组织服务
 */
public interface IPartyOrgService {

	PartyEntity getById(String orgId);

	PartyEntity getByAlias(String alias);

	List<PartyEntity> findAll();

	List<PartyEntity> queryByParentId(String parentId, Page page);

	List<PartyEntity> findByParentId(String parentId);

	List<PartyEntity> findSubByParentId(String parentId);

	List<PartyEntity> findWithSelfByParentId(String parentId);

	List<PartyEntity> findSubWithSelfByParentId(String parentId);

	List<PartyEntity> queryByAlias(String alias, Page page);

	List<PartyEntity> findByAlias(String alias);

	List<PartyEntity> findSubByAlias(String alias);

	List<PartyEntity> findWithSelfByAlias(String alias);

	List<PartyEntity> findSubWithSelfByAlias(String alias);

	PartyEntity getDirectParent(String alias);

	List<PartyEntity> findParents(String alias);

	List<PartyEntity> findChildren(String alias, boolean descendants);

	List<PartyEntity> findByOrgRelation(String alias, String partyRelType, String relPartyName, int relLevel, boolean isRecursion);

	List<PartyEntity> findByUserRelation(String account, String partyRelType);

	List<PartyEntity> findByUserIdRelation(String userId, String partyRelType);

	List<PartyEntity> findByAttrKeyValue(String key, Object value);

	List<PartyEntity> findByUserAccount(String account);

	List<PartyEntity> findByUserId(String userId);

	List<PartyEntity> findByOrgRel(String alias, String relTypeKey, String relPartyName);

	void canDelete(String[] aryIds);
}
