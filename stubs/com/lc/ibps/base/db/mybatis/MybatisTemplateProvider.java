/*
 * Stand-in for the IBPS framework's MybatisTemplateProvider (ibps-base-db), written from its callers in this
 * project: runs a plain SQL query (? for its parameters) on the application's data source, which follows the
 * alias DbContextHolder holds; handed on to Spring's JdbcTemplate. Each row is a column name -> value map.
 */
package com.lc.ibps.base.db.mybatis;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

/**
 * SQL 查询
 */
@Component
public class MybatisTemplateProvider {

	private JdbcTemplate jdbcTemplate;

	@Autowired
	public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
	}

	public List<Map<String, Object>> query(String sql, Object... params) {
		return jdbcTemplate.queryForList(sql, params);
	}
}
