/*
 * Stand-in for the IBPS SaaS tenant registry client (ibps-base-db), another platform program: this slice has
 * no registry, so no tenant has passed review, and a tenant object is its id only.
 */
package com.lc.ibps.base.db.tenant.utils;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 租户查询工具
 */
public class TenantQueryUtil {

	/**
	 * 应用下审核通过的租户（每项含 "id"）
	 */
	@SuppressWarnings("rawtypes")
	public static List<Map> findAllPassed(String appName) {
		return Collections.emptyList();
	}

	public static Object get(String id) {
		return Collections.singletonMap("id", id);
	}
}
