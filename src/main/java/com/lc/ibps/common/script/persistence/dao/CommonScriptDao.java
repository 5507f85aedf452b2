package com.lc.ibps.common.script.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.common.script.persistence.entity.CommonScriptPo;

/**
 * <pre>
 * 描述：公共函数 DAO 接口
 * </pre>
 */
public interface CommonScriptDao extends IDao<String, CommonScriptPo> {
}
