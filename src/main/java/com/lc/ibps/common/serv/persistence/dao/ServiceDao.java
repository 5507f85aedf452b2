package com.lc.ibps.common.serv.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.common.serv.persistence.entity.ServicePo;

/**
 * <pre>
 * 描述：服务 DAO 接口
 * </pre>
 */
public interface ServiceDao extends IDao<String, ServicePo> {
}
