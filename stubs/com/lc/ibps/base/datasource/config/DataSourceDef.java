/*
 * Stand-in for the IBPS framework's data source definition bean "dataSourceDef" (ibps-base-datasource):
 * the variables a data source definition may set are the fields of DataSourceVo.
 */
package com.lc.ibps.base.datasource.config;

import com.lc.ibps.base.datasource.config.entity.DataSourceVo;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * 数据源定义服务
 */
@Service("dataSourceDef")
public class DataSourceDef implements IDataSourceDefService {

	@Override
	public Map<String, String> getFilterField() {
		Map<String, String> fields = new LinkedHashMap<String, String>();
		for (Field field : DataSourceVo.class.getDeclaredFields()) {
			if (!Modifier.isStatic(field.getModifiers())) {
				fields.put(field.getName(), field.getType().getName());
			}
		}
		return fields;
	}
}
