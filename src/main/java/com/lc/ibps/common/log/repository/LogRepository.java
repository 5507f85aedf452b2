package com.lc.ibps.common.log.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.common.log.domain.Log;
import com.lc.ibps.common.log.persistence.entity.LogPo;

/**
 * <pre>
 * 描述：操作日志 资源库接口
 * </pre>
 */
public interface LogRepository extends IRepository<String, LogPo, Log> {
}
