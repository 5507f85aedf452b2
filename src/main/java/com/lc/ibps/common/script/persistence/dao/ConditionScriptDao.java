package com.lc.ibps.common.script.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.common.script.persistence.entity.ConditionScriptPo;

/**
 * <pre>
 * 描述：条件脚本 DAO 接口
 * </pre>
 */
public interface ConditionScriptDao extends IDao<String, ConditionScriptPo> {
}
