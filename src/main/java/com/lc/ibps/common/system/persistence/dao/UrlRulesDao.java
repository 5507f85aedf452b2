package com.lc.ibps.common.system.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.common.system.persistence.entity.UrlRulesPo;

/**
 * <pre>
 * 描述：URL规则 DAO 接口
 * </pre>
 */
public interface UrlRulesDao extends IDao<String, UrlRulesPo> {
}
