/*
 * Stand-in for the IBPS platform's IPartyRelService (ibps-api-org), written from its implementation in this
 * project (DefaultPartyRelService): party relations.
 */
package com.lc.ibps.api.org.service;

/**
 * 参与者关系服务
 */
public interface IPartyRelService {

	String getPartyRelationsJson(String partyType);

	String getRoleRelationsJson();

	String getUserRelationsJson();

	String getUserPartyRelationsJson(String partyType);

	String getUserRoleRelationsJson();

	/**
	 * 是否为机构管理员
	 */
	boolean isOrgManager(String userId);
}
