/*
 * Stand-in for the IBPS platform's IPartyPositionService (ibps-api-org), written from its implementation in this project
 * (DefaultPartyPositionService): position look-ups, as entities or JSON.
 */
package com.lc.ibps.api.org.service;

import java.util.List;

import com.lc.ibps.api.base.model.PartyEntity;
import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.api.base.query.QueryFilter;

/**
 * 岗位服务
 */
public interface IPartyPositionService {

	PartyEntity getById(String posId);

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

	List<PartyEntity> getByUserRelation(String account, String relTypeKey);

	List<PartyEntity> getByUserAccount(String account);

	List<PartyEntity> getByUserId(String userId);

	List<PartyEntity> findByPosRel(String alias, String relTypeKey, String relPartyName);

	PartyEntity findMainPostByUserId(String userId);

	String get(String posid);

	String getByAliasJson(String alias);

	String query(QueryFilter queryFilter);

	String findAllJson();

	String findByIds(String[] ids);

	String queryWithOrgByIds(List<String> ids, String subPid, String mainPost, String principal, Page page);

	String findWithOrgByIds(List<String> ids, String subPid, String mainPost, String principal);

	String findByUserAccount(String account);

	String findByUserId(String userId);

	String findByParentIdJson(String parentId);
}
