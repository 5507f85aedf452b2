package com.lc.ibps.common.script.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.common.script.persistence.entity.ScriptInfoPo;

/**
 * <pre>
 * 描述：脚本信息（统一脚本） DAO 接口
 * </pre>
 */
public interface ScriptInfoDao extends IDao<String, ScriptInfoPo> {
}
