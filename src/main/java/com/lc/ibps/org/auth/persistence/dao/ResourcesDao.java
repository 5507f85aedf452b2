package com.lc.ibps.org.auth.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.org.auth.persistence.entity.ResourcesPo;

/**
 * <pre>
 * 描述：资源 DAO 接口
 * </pre>
 */
public interface ResourcesDao extends IDao<String, ResourcesPo> {

}
