package com.lc.ibps.org.party.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.org.party.persistence.entity.PartyOrgAuthPo;

/**
 * <pre>
 * 描述：组织分级管理员 查询 DAO 接口
 * </pre>
 */
public interface PartyOrgAuthQueryDao extends IQueryDao<String, PartyOrgAuthPo> {

	/**
	 * 用户是否为某组织的分级管理员
	 */
	boolean isGrade(String userId);

	/**
	 * 用户已是该组织的分级管理员（不算主键为 id 的记录）时抛出异常
	 */
	void isExist(String id, String userId, String orgId);
}
