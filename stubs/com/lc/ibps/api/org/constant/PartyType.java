/*
 * Stand-in for the IBPS platform's PartyType (ibps-api-org): the type of a party entity, stored in
 * PARTY_TYPE_, with its display label.
 */
package com.lc.ibps.api.org.constant;

/**
 * 参与者类型
 */
public enum PartyType {

	ORG("org", "组织"),
	POSITION("position", "岗位"),
	EMPLOYEE("employee", "员工"),
	ROLE("role", "角色"),
	GROUP("group", "用户组"),
	LEVEL("level", "级别");

	private final String value;
	private final String label;

	PartyType(String value, String label) {
		this.value = value;
		this.label = label;
	}

	public String getValue() {
		return value;
	}

	public String getLabel() {
		return label;
	}

	/**
	 * 按值取类型，无匹配时返回null
	 */
	public static PartyType get(String value) {
		for (PartyType t : values()) {
			if (t.value.equals(value)) {
				return t;
			}
		}
		return null;
	}
}
