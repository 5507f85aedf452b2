package com.lc.ibps.common.log.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.common.log.persistence.entity.DataLogPo;

/**
 * <pre>
 * 描述：数据变更日志 DAO 接口
 * </pre>
 */
public interface DataLogDao extends IDao<String, DataLogPo> {
}
