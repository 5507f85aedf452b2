package com.lc.ibps.org.party.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.org.party.persistence.entity.PartyPositionPo;

/**
 * <pre>
 * 描述：岗位 查询 DAO 接口
 * </pre>
 */
public interface PartyPositionQueryDao extends IQueryDao<String, PartyPositionPo> {

	/**
	 * 别名是否已被其他岗位使用，posId 为空时查全部
	 */
	boolean isExistAlias(String posId, String alias);
}
