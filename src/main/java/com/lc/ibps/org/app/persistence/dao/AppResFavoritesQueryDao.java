package com.lc.ibps.org.app.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.org.app.persistence.entity.AppResFavoritesPo;

/**
 * <pre>
 * 描述：常用应用资源 查询 DAO 接口
 * </pre>
 */
public interface AppResFavoritesQueryDao extends IQueryDao<String, AppResFavoritesPo> {

}
