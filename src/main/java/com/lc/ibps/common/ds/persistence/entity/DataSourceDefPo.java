/*
 * Serializable bean for one data source definition: display name, alias, class path, status and
 * the variables the definition accepts. It is not a database entity; the definition service
 * handles these from a definition file.
 */
package com.lc.ibps.common.ds.persistence.entity;

import java.io.Serializable;
import java.util.List;

/**
 * <pre>
 * 描述：数据源定义 实体对象
 * </pre>
 */
public class DataSourceDefPo implements Serializable {

	private static final long serialVersionUID = 5813110927414728781L;

	private String name;
	private String alias;
	private String classPath;
	private String status;
	/**
	 * Variable definitions for this data source, one VariableDefPo each; null until set.
	 */
	private List<VariableDefPo> variableDefs;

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

	public String getClassPath() {
		return classPath;
	}

	public void setClassPath(String classPath) {
		this.classPath = classPath;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<VariableDefPo> getVariableDefs() {
		return variableDefs;
	}

	public void setVariableDefs(List<VariableDefPo> variableDefs) {
		this.variableDefs = variableDefs;
	}
}
