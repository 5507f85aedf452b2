package com.lc.ibps.org.party.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;

/**
 * <pre>
 * 描述：参与者实体 查询 DAO 接口
 * </pre>
 */
public interface PartyEntityQueryDao extends IQueryDao<String, PartyEntityPo> {

	/**
	 * 同类型同深度同父节点下的最大排序号，没有时为 0
	 */
	long getMaxSNByPartyTypeAndDepth(String partyType, int depth, String parentId);
}
