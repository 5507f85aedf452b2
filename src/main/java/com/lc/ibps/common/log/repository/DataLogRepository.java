package com.lc.ibps.common.log.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.common.log.domain.DataLog;
import com.lc.ibps.common.log.persistence.entity.DataLogPo;

/**
 * <pre>
 * 描述：数据变更日志 资源库接口
 * </pre>
 */
public interface DataLogRepository extends IRepository<String, DataLogPo, DataLog> {
}
