package com.lc.ibps.common.system.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.common.system.persistence.entity.NewsRightsPo;

/**
 * <pre>
 * 描述：通知公告可见范围 DAO 接口
 * </pre>
 */
public interface NewsRightsDao extends IDao<String, NewsRightsPo> {
}
