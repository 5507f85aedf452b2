/*
 * Stand-in for the IBPS framework's database initialiser base (ibps-base-db): an initialiser that
 * InitializableRunner runs after start, in getOrder() order.
 */
package com.lc.ibps.base.db.bootstrap;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.db.tenant.utils.TenantQueryUtil;
import com.lc.ibps.base.framework.model.OperatorParamter;

/**
 * 启动初始化器
 */
public abstract class AbstractDatabaseInitializable {

	/**
	 * 初始化顺序
	 */
	public abstract int getOrder();

	/**
	 * 初始化类型
	 */
	public abstract String getType();

	/**
	 * 初始化
	 */
	public abstract void initialize();

	/**
	 * 本应用审核通过的租户 id
	 */
	protected OperatorParamter[] loadTenantIds() {
		OperatorParamter.Builder builder = OperatorParamter.Builder.create();
		TenantQueryUtil.findAllPassed(AppUtil.getApplicationName()).forEach(tenant -> builder.add("id", tenant.get("id")));
		return builder.build();
	}
}
