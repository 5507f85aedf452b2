package com.lc.ibps.common.log.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.common.log.persistence.entity.DataLogPo;

/**
 * <pre>
 * 描述：数据变更日志 查询 DAO 接口
 * </pre>
 */
public interface DataLogQueryDao extends IQueryDao<String, DataLogPo> {
}
