package com.lc.ibps.org.party.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.org.party.persistence.entity.PartyRelPo;

/**
 * <pre>
 * 描述：参与者关系 查询 DAO 接口
 * </pre>
 */
public interface PartyRelQueryDao extends IQueryDao<String, PartyRelPo> {

	/**
	 * 主方与从方之间是否有该类型的关系
	 */
	boolean isExistPosRelation(String id, String roleID, String type);

	/**
	 * 用户是否为某组织的负责人
	 */
	boolean isOrgManager(String userId);
}
