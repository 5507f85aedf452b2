package com.lc.ibps.common.serv.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.common.serv.persistence.entity.EventPo;

/**
 * <pre>
 * 描述：服务事件 查询 DAO 接口
 * </pre>
 */
public interface EventQueryDao extends IQueryDao<String, EventPo> {
}
