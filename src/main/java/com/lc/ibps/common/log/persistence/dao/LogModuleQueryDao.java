package com.lc.ibps.common.log.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.common.log.persistence.entity.LogModulePo;

/**
 * <pre>
 * 描述：日志模块 查询 DAO 接口
 * </pre>
 */
public interface LogModuleQueryDao extends IQueryDao<String, LogModulePo> {

	/**
	 * 按标识取模块
	 */
	LogModulePo getByAlias(String alias);
}
