/*
 * Stand-in for the IBPS platform's RightsKey (ibps-api-common), written from its callers in this project
 * (DesktopColumnRepositoryImpl): the rights-configuration key of an entity kind.
 */
package com.lc.ibps.api.common.rights.constants;

/**
 * 权限配置键
 */
public enum RightsKey {

	DESKTOP_COLUMN("desktopColumn");

	private final String key;

	RightsKey(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
