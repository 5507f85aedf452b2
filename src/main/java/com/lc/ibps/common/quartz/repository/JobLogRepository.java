package com.lc.ibps.common.quartz.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.common.quartz.domain.JobLog;
import com.lc.ibps.common.quartz.persistence.entity.JobLogPo;

/**
 * <pre>
 * 描述：定时计划日志 资源库接口
 * </pre>
 */
public interface JobLogRepository extends IRepository<String, JobLogPo, JobLog> {
}
