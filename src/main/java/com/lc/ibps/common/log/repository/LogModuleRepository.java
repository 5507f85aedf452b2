package com.lc.ibps.common.log.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.common.log.domain.LogModule;
import com.lc.ibps.common.log.persistence.entity.LogModulePo;

/**
 * <pre>
 * 描述：日志模块 资源库接口
 * </pre>
 */
public interface LogModuleRepository extends IRepository<String, LogModulePo, LogModule> {

	/**
	 * 按标识取模块
	 */
	LogModulePo getByAlias(String alias);
}
