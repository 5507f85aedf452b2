/*
 * Stand-in for the IBPS platform's RightsType (ibps-api-common), written from its callers in this project (the rights
 * strategies, RightsUtil, RightsSqlBuilder): a kind of grant, stored in RIGHTS_TYPE_ and listed in a config's OWN_RIGHTS_.
 */
package com.lc.ibps.api.common.rights.constants;

/**
 * 权限类型
 */
public enum RightsType {

	ALL("all", "所有人"),
	EMPLOYEE("employee", "用户"),
	ORG("org", "组织"),
	ORG_SUB("orgSub", "组织（含下级）"),
	POSITION("position", "岗位"),
	ROLE("role", "角色");

	private final String key;
	private final String label;

	RightsType(String key, String label) {
		this.key = key;
		this.label = label;
	}

	public String key() {
		return key;
	}

	public String label() {
		return label;
	}

	/**
	 * 按键取类型，无匹配时返回null
	 */
	public static RightsType fromKey(String key) {
		for (RightsType t : values()) {
			if (t.key.equals(key)) {
				return t;
			}
		}
		return null;
	}
}
