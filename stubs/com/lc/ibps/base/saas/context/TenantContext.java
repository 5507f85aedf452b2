/*
 * Stand-in for the IBPS framework's TenantContext (ibps-base-saas), written from its callers in this project:
 * per thread, the tenant forced for a piece of work, and the data source alias of the thread's own tenant
 * (not changed by forcing; null, the application's own data source, when tenancy is off).
 */
package com.lc.ibps.base.saas.context;

/**
 * 租户上下文
 */
public class TenantContext {

	private static final ThreadLocal<Object> FORCED_TENANT = new ThreadLocal<Object>();
	private static final ThreadLocal<String> TENANT_DS_ALIAS = new ThreadLocal<String>();

	public static void forceTenantObject(Object tenant) {
		FORCED_TENANT.set(tenant);
	}

	public static void clearForceTenantObject() {
		FORCED_TENANT.remove();
	}

	public static String getTenantDsAlias() {
		return TENANT_DS_ALIAS.get();
	}

	public static void setTenantDsAlias(String dsAlias) {
		TENANT_DS_ALIAS.set(dsAlias);
	}

	/**
	 * 强制租户的 id（租户对象为含 "id" 的 Map），无则 null
	 */
	public static String getCurrentTenantId() {
		Object tenant = FORCED_TENANT.get();
		return tenant instanceof java.util.Map ? (String) ((java.util.Map<?, ?>) tenant).get("id") : null;
	}

	public static void clear() {
		FORCED_TENANT.remove();
		TENANT_DS_ALIAS.remove();
	}
}
