/*
 * Holds a database sync source: the data source alias, the main query, the incremental condition
 * and an optional extension bean id, on top of the shared settings.
 */
package com.lc.ibps.org.baseinfo.sync.entity;

/**
 * 数据库同步来源：数据源别名、查询语句、增量条件（? 为上次同步时间）、扩展执行器 bean
 */
public class DbSyncModel extends AbsSyncModel {

	private String dsAlias;
	private String sql;
	/**
	 * Used for incremental runs (mode 1) and kept separate from sql.
	 */
	private String whereSql;
	/**
	 * Holds a Spring-style bean id, not a class name, unlike the HTTP source's response parser.
	 */
	private String extendBeanId;

	public String getDsAlias() {
		return dsAlias;
	}

	public void setDsAlias(String dsAlias) {
		this.dsAlias = dsAlias;
	}

	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	public String getWhereSql() {
		return whereSql;
	}

	public void setWhereSql(String whereSql) {
		this.whereSql = whereSql;
	}

	public String getExtendBeanId() {
		return extendBeanId;
	}

	public void setExtendBeanId(String extendBeanId) {
		this.extendBeanId = extendBeanId;
	}
}
