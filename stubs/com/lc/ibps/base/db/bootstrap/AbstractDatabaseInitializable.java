/*
 * Stand-in for the IBPS framework's database initialiser base (ibps-base-db): an initialiser that
 * InitializableRunner runs after start, in getOrder() order.
 */
package com.lc.ibps.base.db.bootstrap;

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
}
