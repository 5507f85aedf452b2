package com.lc.ibps.common.quartz.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.common.quartz.persistence.entity.JobLogPo;

/**
 * <pre>
 * 描述：定时计划日志 查询 DAO 接口
 * </pre>
 */
public interface JobLogQueryDao extends IQueryDao<String, JobLogPo> {
}
