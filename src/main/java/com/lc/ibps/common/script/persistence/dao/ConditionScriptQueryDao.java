package com.lc.ibps.common.script.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.common.script.persistence.entity.ConditionScriptPo;

/**
 * <pre>
 * 描述：条件脚本 查询 DAO 接口
 * </pre>
 */
public interface ConditionScriptQueryDao extends IQueryDao<String, ConditionScriptPo> {
}
