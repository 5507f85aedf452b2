package com.lc.ibps.common.log.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.common.log.persistence.entity.LogModulePo;

/**
 * <pre>
 * 描述：日志模块 DAO 接口
 * </pre>
 */
public interface LogModuleDao extends IDao<String, LogModulePo> {
}
