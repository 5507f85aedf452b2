/*
 * Stand-in for the IBPS platform's RightsContext (ibps-api-common), written from its callers in this project
 * (RightsDefServiceImpl, RightsSqlBuilder): whose rights, on which configuration key, and the entity's id column.
 */
package com.lc.ibps.api.common.rights.entity;

/**
 * 权限上下文
 */
public class RightsContext {

	private final String userId;
	private final String key;
	private final String entityType;
	private final String entityIdKey;

	public RightsContext(String key, String entityType, String entityIdKey) {
		this(null, key, entityType, entityIdKey);
	}

	public RightsContext(String userId, String key, String entityType, String entityIdKey) {
		this.userId = userId;
		this.key = key;
		this.entityType = entityType;
		this.entityIdKey = entityIdKey;
	}

	public String getUserId() {
		return userId;
	}

	public String getKey() {
		return key;
	}

	public String getEntityType() {
		return entityType;
	}

	public String getEntityIdKey() {
		return entityIdKey;
	}
}
