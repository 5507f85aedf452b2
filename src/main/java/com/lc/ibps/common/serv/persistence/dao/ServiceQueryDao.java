package com.lc.ibps.common.serv.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.common.serv.persistence.entity.ServicePo;

/**
 * <pre>
 * 描述：服务 查询 DAO 接口
 * </pre>
 */
public interface ServiceQueryDao extends IQueryDao<String, ServicePo> {
}
