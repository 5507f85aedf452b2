package com.lc.ibps.org.party.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.org.party.persistence.entity.PartyLevelPo;

/**
 * <pre>
 * 描述：参与者等级 查询 DAO 接口
 * </pre>
 */
public interface PartyLevelQueryDao extends IQueryDao<String, PartyLevelPo> {

}
