package com.lc.ibps.common.serv.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.common.serv.persistence.entity.EventPo;

/**
 * <pre>
 * 描述：服务事件 DAO 接口
 * </pre>
 */
public interface EventDao extends IDao<String, EventPo> {
}
