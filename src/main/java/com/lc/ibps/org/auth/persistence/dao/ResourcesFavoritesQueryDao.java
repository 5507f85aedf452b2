package com.lc.ibps.org.auth.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.org.auth.persistence.entity.ResourcesFavoritesPo;

/**
 * <pre>
 * 描述：常用资源 查询 DAO 接口
 * </pre>
 */
public interface ResourcesFavoritesQueryDao extends IQueryDao<String, ResourcesFavoritesPo> {

}
