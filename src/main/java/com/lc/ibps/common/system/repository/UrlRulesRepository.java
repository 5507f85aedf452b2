/*
 * Declares the repository for URL rules tied to a URL permission; rules can be listed by
 * permission id alone or by enable flag together with permission id.
 */
package com.lc.ibps.common.system.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.common.system.domain.UrlRules;
import com.lc.ibps.common.system.persistence.entity.UrlRulesPo;

import java.util.List;

/**
 * <pre>
 * 描述：系统Url规则配置 处理Repository
 * </pre>
 */
public interface UrlRulesRepository extends IRepository<String, UrlRulesPo, UrlRules> {

	List<UrlRulesPo> getByUrlPerId(String id);

	List<UrlRulesPo> getAllByEnableAndPermId(String enable, String permId);
}
