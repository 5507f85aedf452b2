/*
 * Declares the repository for URL permission configurations, adding one lookup of every
 * configuration whose enable flag equals the given value.
 */
package com.lc.ibps.common.system.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.common.system.domain.UrlPermission;
import com.lc.ibps.common.system.persistence.entity.UrlPermissionPo;

import java.util.List;

/**
 * <pre>
 * 描述：系统Url权限配置 处理Repository
 * </pre>
 */
public interface UrlPermissionRepository extends IRepository<String, UrlPermissionPo, UrlPermission> {

	List<UrlPermissionPo> getAllByEnable(String enable);
}
