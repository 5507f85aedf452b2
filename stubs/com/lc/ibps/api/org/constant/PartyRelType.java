/*
 * Stand-in for the IBPS platform's PartyRelType (ibps-api-org): the business type of a party relation,
 * stored in the relation's BIZ_ column. Only the types the persistence layer names itself.
 */
package com.lc.ibps.api.org.constant;

/**
 * 参与者关系类型
 */
public enum PartyRelType {

	ORG_MANAGER("orgManager"),
	UNDER("under");

	private final String key;

	PartyRelType(String key) {
		this.key = key;
	}

	public String key() {
		return key;
	}
}
