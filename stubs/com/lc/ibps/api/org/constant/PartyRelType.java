/*
 * Stand-in for the IBPS platform's PartyRelType (ibps-api-org): the business type of a party relation,
 * stored in the relation's BIZ_ column; get(key) looks a type up by its key.
 */
package com.lc.ibps.api.org.constant;

/**
 * 参与者关系类型
 */
public enum PartyRelType {

	ORG_MANAGER("orgManager", "组织负责人"),
	UNDER("under", "上下级"),
	MAIN_POST("mainPost", "主岗位"),
	PRINCIPAL("principal", "岗位负责人"),
	USER_ROLE("userRole", "用户角色"),
	SLAVE_DEFAULT("slaveDefault", "默认从属");

	private final String key;
	private final String label;

	PartyRelType(String key, String label) {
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
	 * 关系中当前参与者一方的名称（另一方为 {@link RelationDirection#REL}）
	 */
	public String currentName() {
		return RelationDirection.CURRENT.getValue();
	}

	/**
	 * 按key（或枚举名）取关系类型，无匹配时返回null
	 */
	public static PartyRelType get(String key) {
		for (PartyRelType t : values()) {
			if (t.key.equals(key) || t.name().equals(key)) {
				return t;
			}
		}
		return null;
	}
}
