/*
 * Stand-in for the IBPS framework's dynamic data source (ibps-base-datasource), written from its callers in this
 * project: the application's data source (bean "dataSource"), routed per thread to the data source of the alias
 * that DbContextHolder holds (DataSourceUtil resolves it); a blank or default alias is the configured database.
 */
package com.lc.ibps.base.datasource.dynamic;

import com.lc.ibps.base.core.util.string.StringUtil;

import java.util.Collections;

import javax.sql.DataSource;

import org.springframework.boot.autoconfigure.jdbc.DataSourceProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;
import org.springframework.jdbc.datasource.lookup.AbstractRoutingDataSource;

/**
 * 动态数据源
 */
public class DynamicDataSource extends AbstractRoutingDataSource {

	private final DataSource defaultDataSource;

	public DynamicDataSource(DataSource defaultDataSource) {
		this.defaultDataSource = defaultDataSource;
		setTargetDataSources(Collections.emptyMap());
		setDefaultTargetDataSource(defaultDataSource);
	}

	@Override
	protected Object determineCurrentLookupKey() {
		return DbContextHolder.getDataSource();
	}

	@Override
	protected DataSource determineTargetDataSource() {
		String alias = DbContextHolder.getDataSource();
		if (StringUtil.isBlank(alias) || DataSourceUtil.DEFAULT_DATASOURCE.equals(alias)) {
			return defaultDataSource;
		}
		// 别名的定义在本应用的库中
		String dbType = DbContextHolder.getDbType();
		DbContextHolder.clearDataSource();
		DataSource dataSource;
		try {
			dataSource = DataSourceUtil.getDataSourceByAlias(alias);
		} finally {
			DbContextHolder.setDataSource(alias, dbType);
		}
		if (dataSource == null) {
			throw new IllegalStateException("No data source of alias " + alias);
		}
		return dataSource;
	}

	@Configuration
	public static class DynamicDataSourceConfig {

		@Bean
		@Primary
		public DataSource dataSource(DataSourceProperties properties) {
			return new DynamicDataSource(properties.initializeDataSourceBuilder().build());
		}
	}
}
