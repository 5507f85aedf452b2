package com.lc.ibps.common.quartz.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.common.quartz.persistence.entity.JobLogPo;

/**
 * <pre>
 * 描述：定时计划日志 DAO 接口
 * </pre>
 */
public interface JobLogDao extends IDao<String, JobLogPo> {
}
