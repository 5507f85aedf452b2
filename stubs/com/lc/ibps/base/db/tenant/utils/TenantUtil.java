/*
 * Stand-in for the IBPS framework's TenantUtil (ibps-base-db), written from its callers in this project:
 * tenancy is on only when the property "tenant.enabled" is true; tenants share one data source unless
 * "tenant.datasource.single" is false; a tenant's data source alias is made of the provider (the application
 * name) and the tenant id.
 */
package com.lc.ibps.base.db.tenant.utils;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.string.StringUtil;

/**
 * 租户工具
 */
public class TenantUtil {

	public static boolean isTenantEnabled() {
		return AppUtil.getProperty("tenant.enabled", Boolean.class, Boolean.FALSE);
	}

	/**
	 * 各租户是否共用一个数据源（否则写其它租户的数据经异步队列）
	 */
	public static boolean isTenantDatasourceSingle() {
		return AppUtil.getProperty("tenant.datasource.single", Boolean.class, Boolean.TRUE);
	}

	public static String getProviderId() {
		return AppUtil.getApplicationName();
	}

	/**
	 * 租户数据库模式
	 */
	public static class TenantSchemaUtil {

		public static String getRealDsAlias(String tenantId, String providerId) {
			return StringUtil.build(providerId, "_", tenantId);
		}
	}
}
