/*
 * Read-side DAO for URL rules that adds lookups by owning permission id, with or without an enable
 * filter.
 */
package com.lc.ibps.common.system.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.common.system.persistence.entity.UrlRulesPo;

import java.util.List;

/**
 * <pre>
 * 描述：URL规则 查询 DAO 接口
 * </pre>
 */
public interface UrlRulesQueryDao extends IQueryDao<String, UrlRulesPo> {

	List<UrlRulesPo> getByUrlPerId(String urlPerId);

	List<UrlRulesPo> getAllByEnableAndPermId(String enable, String permId);
}
