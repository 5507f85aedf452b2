/*
 * Persistent data source record that also serves as the API DataSourceModel, holding name and
 * alias, database type, JDBC driver class, connection URL and credentials. All fields are plain
 * Strings with getters and setters and no validation. The query DAO looks records up by alias.
 */
package com.lc.ibps.common.ds.persistence.entity;

import com.lc.ibps.api.common.ds.model.DataSourceModel;
import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：数据源 实体对象
 * </pre>
 */
public class DataSourcePo extends AbstractPo<String> implements DataSourceModel {

	private static final long serialVersionUID = 8679753831249178557L;

	private String name;
	private String alias;
	private String dbType;
	/**
	 * Fully qualified JDBC driver class name, used together with url to connect.
	 */
	private String driverClassName;
	private String url;
	private String username;
	private String password;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getDbType() {
		return dbType;
	}

	public void setDbType(String dbType) {
		this.dbType = dbType;
	}

	public String getDriverClassName() {
		return driverClassName;
	}

	public void setDriverClassName(String driverClassName) {
		this.driverClassName = driverClassName;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
