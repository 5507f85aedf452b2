package com.lc.ibps.org.auth.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.org.auth.persistence.entity.SubSystemPo;

/**
 * <pre>
 * 描述：子系统 查询 DAO 接口
 * </pre>
 */
public interface SubSystemQueryDao extends IQueryDao<String, SubSystemPo> {

	/**
	 * 别名相同的子系统数
	 */
	Integer isAliasExist(String alias);

	/**
	 * 别名相同（不算主键为 id）的子系统数
	 */
	Integer isAliasExist(String alias, String id);
}
