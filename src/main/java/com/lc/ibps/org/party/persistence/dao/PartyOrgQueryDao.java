package com.lc.ibps.org.party.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.org.party.persistence.entity.PartyOrgPo;

/**
 * <pre>
 * 描述：组织 查询 DAO 接口
 * </pre>
 */
public interface PartyOrgQueryDao extends IQueryDao<String, PartyOrgPo> {

	/**
	 * 别名是否已被其他组织使用，orgId 为空时查全部
	 */
	boolean isExistAlias(String orgId, String alias);
}
