package com.lc.ibps.common.system.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.common.system.persistence.entity.NewsPo;

/**
 * <pre>
 * 描述：通知公告 查询 DAO 接口
 * </pre>
 */
public interface NewsQueryDao extends IQueryDao<String, NewsPo> {
}
