/*
 * Stand-in for the form module, another platform program: the rows of custom query ALIAS are the JSON array of
 * setting form.custom-query.ALIAS (none by default).
 */
package com.lc.ibps.form.api.impl;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.form.api.ICustomQueryService;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 自定义查询服务替身
 */
@Service
public class PlatformCustomQueryService implements ICustomQueryService {

	@Override
	public APIResult<List<Object>> getAllDataByAlias(String alias) {
		return new APIResult<List<Object>>(JacksonUtil.getDTOList(AppUtil.getProperty("form.custom-query." + alias, "[]"), Object.class));
	}
}
