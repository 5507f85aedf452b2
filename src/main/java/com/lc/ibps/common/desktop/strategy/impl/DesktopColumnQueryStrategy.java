/*
 * Desktop column strategy that fills a column with custom query results. The column's data source
 * field is used as a query alias, and the query service returns every row for that alias. A failed
 * result becomes an exception, carrying the result's state and cause, instead of being returned as
 * data.
 */
package com.lc.ibps.common.desktop.strategy.impl;

import com.lc.ibps.base.core.exception.NotRequiredI18nException;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.desktop.persistence.entity.DesktopColumnPo;
import com.lc.ibps.common.desktop.strategy.DesktopColumnStrategy;
import com.lc.ibps.form.api.ICustomQueryService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("desktopColumnQueryStrategy")
public class DesktopColumnQueryStrategy implements DesktopColumnStrategy {
	
	private ICustomQueryService customQueryService;
	
	/**
	 * Injection is optional, so this field stays null when no ICustomQueryService bean exists.
	 */
	@Autowired(required = false)
	public void setCustomQueryService(ICustomQueryService customQueryService) {
		this.customQueryService = customQueryService;
	}

	@Override
	public Object getData(DesktopColumnPo desktopColumn, Map<String, Object> params) throws Exception {
		String alias = desktopColumn.getDataFrom();
		APIResult<List<Object>> dataResult = customQueryService.getAllDataByAlias(alias);
        if(dataResult.isFailed()) throw new NotRequiredI18nException(dataResult.getState(),dataResult.getCause());
        return dataResult.getData();
	}

}
