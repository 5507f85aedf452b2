package com.lc.ibps.common.script.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.common.script.persistence.entity.ScriptInfoPo;

/**
 * <pre>
 * 描述：脚本信息（统一脚本） 查询 DAO 接口
 * </pre>
 */
public interface ScriptInfoQueryDao extends IQueryDao<String, ScriptInfoPo> {
}
