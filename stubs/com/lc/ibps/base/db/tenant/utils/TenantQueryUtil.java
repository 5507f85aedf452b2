/*
 * Stand-in for the IBPS SaaS tenant registry client (ibps-base-db), another platform program: the tenants that
 * have passed review are the ids of setting "tenant.passed" (comma separated), and a tenant object holds its id
 * and its name (the id).
 */
package com.lc.ibps.base.db.tenant.utils;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.string.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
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
		List<Map> tenants = new ArrayList<Map>();
		for (String id : StringUtil.split(AppUtil.getProperty("tenant.passed", ""), ",")) {
			tenants.add(get(id.trim()));
		}
		return tenants;
	}

	public static Map<String, Object> get(String id) {
		Map<String, Object> tenant = new HashMap<String, Object>();
		tenant.put("id", id);
		tenant.put("name", id);
		return tenant;
	}
}
