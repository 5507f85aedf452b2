package com.lc.ibps.org.auth.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.org.auth.persistence.entity.ResourcesFavoritesPo;

/**
 * <pre>
 * 描述：常用资源 DAO 接口
 * </pre>
 */
public interface ResourcesFavoritesDao extends IDao<String, ResourcesFavoritesPo> {

}
