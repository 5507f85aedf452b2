/*
 * Stand-in for the IBPS platform's TenantUserRel (ibps-base-saas), written from its caller in this project
 * (PartyEmployee): the kind of a user's relation to a tenant, passed to the SaaS user service.
 */
package com.lc.ibps.base.saas.constants;

/**
 * 租户用户关系类型
 */
public enum TenantUserRel {

	/** 从其它租户关联进来的访客用户 */
	GUEST("guest");

	private final String value;

	TenantUserRel(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
