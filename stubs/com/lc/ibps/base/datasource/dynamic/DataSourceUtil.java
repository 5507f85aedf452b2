/*
 * Stand-in for the IBPS framework's DataSourceUtil (ibps-base-datasource), written from its callers in this
 * project: the default alias is the application's own data source; any other alias is a data source defined
 * in the ds module (found through bean "dsDefService"), built once and kept.
 */
package com.lc.ibps.base.datasource.dynamic;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.api.common.ds.model.DataSourceModel;
import com.lc.ibps.api.common.ds.service.IDataSourceDefService;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.db.model.DefaultQueryFilter;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.sql.DataSource;

import org.springframework.boot.jdbc.DataSourceBuilder;

/**
 * 数据源工具
 */
public class DataSourceUtil {

	public static final String DEFAULT_DATASOURCE = "dataSource";

	private static final Map<String, DataSource> DATA_SOURCES = new ConcurrentHashMap<String, DataSource>();

	/**
	 * 按别名取数据源，未定义时为 null
	 */
	public static DataSource getDataSourceByAlias(String alias) {
		if (StringUtil.isEmpty(alias) || DEFAULT_DATASOURCE.equals(alias)) {
			return AppUtil.getBean(DataSource.class);
		}
		return DATA_SOURCES.computeIfAbsent(alias, DataSourceUtil::build);
	}

	private static DataSource build(String alias) {
		QueryFilter filter = new DefaultQueryFilter();
		filter.addFilterWithRealValue("ALIAS_", alias, null, QueryOP.EQUAL);
		List<DataSourceModel> list = AppUtil.getBean(IDataSourceDefService.class).query(filter);
		if (list.isEmpty()) {
			return null;
		}
		DataSourceModel model = list.get(0);
		return DataSourceBuilder.create().driverClassName(model.getDriverClassName()).url(model.getUrl())
				.username(model.getUsername()).password(model.getPassword()).build();
	}
}
