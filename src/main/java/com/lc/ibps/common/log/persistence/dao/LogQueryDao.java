package com.lc.ibps.common.log.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.common.log.persistence.entity.LogPo;

/**
 * <pre>
 * 描述：操作日志 查询 DAO 接口
 * </pre>
 */
public interface LogQueryDao extends IQueryDao<String, LogPo> {
}
