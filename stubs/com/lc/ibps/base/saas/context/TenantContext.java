/*
 * Stand-in for the IBPS framework's TenantContext (ibps-base-saas), written from its callers in this project:
 * per thread, the tenant forced for a piece of work, the thread's own tenant and its data source alias (while a
 * tenant is forced, the forced tenant's; null, the application's own data source, when tenancy is off), and the
 * switches: ignore tenant filtering, creating users related from another tenant, no propagation to the platform.
 * No tenant administrator signs in here.
 */
package com.lc.ibps.base.saas.context;

import java.util.Map;

import com.lc.ibps.base.db.tenant.utils.TenantUtil;

/**
 * 租户上下文
 */
public class TenantContext {

	private static final ThreadLocal<Object> FORCED_TENANT = new ThreadLocal<Object>();
	private static final ThreadLocal<String> TENANT_DS_ALIAS = new ThreadLocal<String>();
	private static final ThreadLocal<String> TENANT_ID = new ThreadLocal<String>();
	private static final ThreadLocal<Boolean> IGNORE = new ThreadLocal<Boolean>();
	private static final ThreadLocal<Boolean> TENANT_RELATION = new ThreadLocal<Boolean>();
	private static final ThreadLocal<Boolean> STOP_PROPAGATION = new ThreadLocal<Boolean>();

	public static boolean isTenantEnabled() {
		return TenantUtil.isTenantEnabled();
	}

	/**
	 * 当前租户：强制的租户，否则本线程的租户
	 */
	@SuppressWarnings("rawtypes")
	public static String getCurrentTenantId() {
		Object forced = FORCED_TENANT.get();
		if (forced instanceof Map) {
			return (String) ((Map) forced).get("id");
		}
		return TENANT_ID.get();
	}

	public static String getTenantId() {
		return getCurrentTenantId();
	}

	public static void setTenantId(String tenantId) {
		TENANT_ID.set(tenantId);
	}

	public static void setTenantDsAlias(String dsAlias) {
		TENANT_DS_ALIAS.set(dsAlias);
	}

	/**
	 * 当前用户是否为租户管理员（由平台登录标记，本程序中没有）
	 */
	public static boolean isTenantAdmin() {
		return false;
	}

	/**
	 * 本线程忽略租户过滤
	 */
	public static void ignore() {
		IGNORE.set(Boolean.TRUE);
	}

	public static void clearIgnore() {
		IGNORE.remove();
	}

	/**
	 * 本线程创建的用户是从其它租户关联来的
	 */
	public static boolean isTenantRelation() {
		return Boolean.TRUE.equals(TENANT_RELATION.get());
	}

	public static void setTenantRelation(boolean tenantRelation) {
		TENANT_RELATION.set(tenantRelation);
	}

	public static void clearTenantRelation() {
		TENANT_RELATION.remove();
	}

	/**
	 * 本线程的变更不再通知平台
	 */
	public static boolean isStopPropagation() {
		return Boolean.TRUE.equals(STOP_PROPAGATION.get());
	}

	public static void clearStopPropagation() {
		STOP_PROPAGATION.remove();
	}

	public static void forceTenantObject(Object tenant) {
		FORCED_TENANT.set(tenant);
	}

	public static void clearForceTenantObject() {
		FORCED_TENANT.remove();
	}

	public static String getTenantDsAlias() {
		return FORCED_TENANT.get() instanceof Map ? TenantUtil.TenantSchemaUtil.getRealDsAlias(getCurrentTenantId(), TenantUtil.getProviderId()) : TENANT_DS_ALIAS.get();
	}

	public static void clear() {
		FORCED_TENANT.remove();
		TENANT_DS_ALIAS.remove();
	}
}
