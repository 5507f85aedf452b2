/*
 * Stand-in for the IBPS platform's IPartyRoleService (ibps-api-org), written from its implementation in this project
 * (DefaultPartyRoleService): role look-ups and role trees, as models or JSON.
 */
package com.lc.ibps.api.org.service;

import java.util.List;
import java.util.Set;

import com.lc.ibps.api.base.model.PartyEntity;
import com.lc.ibps.api.base.model.PartyRole;
import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.api.org.model.PartyRoleTree;

/**
 * 角色服务
 */
public interface IPartyRoleService {

	PartyRole getById(String roleId);

	PartyRole getByAlias(String alias);

	List<PartyRole> findAll();

	List<PartyRole> queryBySubSysId(String subSysId, Page page);

	List<PartyRole> findBySubSysId(String subSysId);

	List<PartyRole> queryBySubSysAlias(String subSysAlias, Page page);

	List<PartyRole> findBySubSysAlias(String subSysAlias);

	List<PartyRoleTree> findTreeData();

	List<PartyRoleTree> findTreeDataBySubSysId(String subSysId);

	List<PartyRoleTree> findTreeDataBySubSysAlias(String subSysAlias);

	Set<String> findIDSetByUserAccount(String account);

	Set<String> findAliasSetByUserAccount(String account);

	List<PartyEntity> findByUserAccount(String account);

	List<PartyEntity> findByUserId(String userId);

	List<PartyEntity> getByUserAccount(String account);

	String getByIdJson(String roleId);

	String getByAliasJson(String alias);

	String findAllJson();

	String findByUserAccountJson(String account);

	String findIDSetByUserAccountJson(String account);

	String findAliasSetByUserAccountJson(String account);

	String findByUserIdJson(String userId);

	String getByUserAccountJson(String account);

	String getByUserIdJson(String userId);

	String queryBySubSysIdJson(String subSysId, Page page);

	String findBySubSysIdJson(String subSysId);

	String queryBySubSysAliasJson(String subSysAlias, Page page);

	String findBySubSysAliasJson(String subSysAlias);

	String findTreeDataJson();

	String findTreeDataBySubSysIdJson(String subSysId);

	String findTreeDataBySubSysAliasJson(String subSysAlias);

	String findUserRolesByUserIdJson(String userId);
}
