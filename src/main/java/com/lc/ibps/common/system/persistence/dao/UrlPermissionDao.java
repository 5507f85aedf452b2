package com.lc.ibps.common.system.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.common.system.persistence.entity.UrlPermissionPo;

/**
 * <pre>
 * 描述：URL权限 DAO 接口
 * </pre>
 */
public interface UrlPermissionDao extends IDao<String, UrlPermissionPo> {
}
