/*
 * Read-side DAO for URL permissions that adds one lookup by enable flag to the generic query
 * operations.
 */
package com.lc.ibps.common.system.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.common.system.persistence.entity.UrlPermissionPo;

import java.util.List;

/**
 * <pre>
 * 描述：URL权限 查询 DAO 接口
 * </pre>
 */
public interface UrlPermissionQueryDao extends IQueryDao<String, UrlPermissionPo> {

	List<UrlPermissionPo> getAllByEnable(String enable);
}
