/*
 * Stand-in for the IBPS platform's PartyRoleTree model (ibps-api-org): a node of the role tree, roles
 * under their subsystem.
 */
package com.lc.ibps.api.org.model;

/**
 * 角色树节点
 */
public interface PartyRoleTree {

	void setId(String id);

	void setName(String name);

	void setParentId(String parentId);

	String getSubSystemId();

	String getSubSystemName();
}
