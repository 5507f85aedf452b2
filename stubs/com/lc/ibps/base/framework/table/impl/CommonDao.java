/*
 * Stand-in for the IBPS framework's common DAO (ibps-base-framework): runs plain SQL through Spring's JdbcTemplate
 * on the application's (routing) data source.
 */
package com.lc.ibps.base.framework.table.impl;

import com.lc.ibps.base.framework.table.ICommonDao;

import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

/**
 * 通用 SQL 数据访问实现
 */
@Repository
public class CommonDao implements ICommonDao<Map<String, Object>> {

	private JdbcTemplate jdbcTemplate;

	@Autowired
	public void setDataSource(DataSource dataSource) {
		this.jdbcTemplate = new JdbcTemplate(dataSource);
	}

	@Override
	public List<Map<String, Object>> query(String sql) {
		return jdbcTemplate.queryForList(sql);
	}
}
