/*
 * Manages data source definitions kept in a definition file rather than in the database. It
 * supports querying, getting by name, saving (which writes back to the file), removing and
 * reloading from the file. It also exposes the variables that can be set and the activated
 * definition together with its variables.
 */
package com.lc.ibps.common.ds.persistence.service;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.common.ds.persistence.entity.DataSourceDefPo;
import com.lc.ibps.common.ds.persistence.entity.VariableDefPo;

import java.util.List;

/**
 * <pre>
 * 描述：数据源定义（conf/dataSourceDef.xml） Service接口
 * </pre>
 */
public interface DataSourceDefSetService {

	/**
	 * 按名称（参数 NAME_）模糊查询
	 */
	List<DataSourceDefPo> query(QueryFilter queryFilter) throws Exception;

	DataSourceDefPo get(String name) throws Exception;

	List<String> getAllName();

	/**
	 * 保存并写回文件，oldName 不为空时替换原定义
	 */
	void save(DataSourceDefPo dataSourceDef, String oldName) throws Exception;

	void removeByName(String[] names) throws Exception;

	/**
	 * 重新读取定义文件
	 */
	void reload() throws Exception;

	/**
	 * 数据源可设置的变量
	 */
	List<VariableDefPo> getParam();

	/**
	 * 启用的定义
	 */
	DataSourceDefPo getActivate();

	List<VariableDefPo> getActVariable();
}
