/*
 * Declares read queries for application resources: the resources of a subsystem, two duplicate
 * counts used for alias and sort-number checks, and the largest sort number under a parent.
 */
package com.lc.ibps.org.app.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.org.app.persistence.entity.AppresPo;

import java.util.List;

/**
 * <pre>
 * 描述：应用资源 查询 DAO 接口
 * </pre>
 */
public interface AppresQueryDao extends IQueryDao<String, AppresPo> {

	List<AppresPo> findBySystemId(String systemId);

	/**
	 * 同一子系统下别名相同（不算 resId）的资源数
	 */
	Integer isAliasExists(String systemId, String alias, String resId);

	/**
	 * 同一父节点下排序号相同（不算 resId）的资源数
	 */
	Integer isSnExists(String systemId, String parentId, Integer sn, String resId);

	/**
	 * 父节点下的最大排序号，没有子节点时为空
	 */
	Integer getMaxSn(String systemId, String parentId);
}
