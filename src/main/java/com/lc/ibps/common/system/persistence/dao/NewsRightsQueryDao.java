package com.lc.ibps.common.system.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.common.system.persistence.entity.NewsRightsPo;

/**
 * <pre>
 * 描述：通知公告可见范围 查询 DAO 接口
 * </pre>
 */
public interface NewsRightsQueryDao extends IQueryDao<String, NewsRightsPo> {
}
