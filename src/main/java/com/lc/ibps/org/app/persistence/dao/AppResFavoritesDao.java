package com.lc.ibps.org.app.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.org.app.persistence.entity.AppResFavoritesPo;

/**
 * <pre>
 * 描述：常用应用资源 DAO 接口
 * </pre>
 */
public interface AppResFavoritesDao extends IDao<String, AppResFavoritesPo> {

}
