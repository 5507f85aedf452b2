package com.lc.ibps.common.system.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.common.system.persistence.entity.IdentityPo;

/**
 * <pre>
 * 描述：流水号 查询 DAO 接口
 * </pre>
 */
public interface IdentityQueryDao extends IQueryDao<String, IdentityPo> {

	/**
	 * 别名相同（不含主键 id 的）流水号个数
	 */
	Integer isAliasExist(String alias, String id);
}
