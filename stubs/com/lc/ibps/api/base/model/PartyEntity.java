/*
 * Stand-in for the IBPS platform's PartyEntity model (ibps-api-base): a participant of the party tree
 * (org, position, employee, role) as its callers here read it.
 */
package com.lc.ibps.api.base.model;

/**
 * 参与者实体
 */
public interface PartyEntity {

	String getId();

	String getAlias();

	String getParentId();

	/**
	 * 以点分隔的各级主键，如 a.b.c.
	 */
	String getPath();

	int getDepth();
}
