package com.lc.ibps.org.party.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.org.party.persistence.entity.PartyUniquePo;

/**
 * <pre>
 * 描述：参与者唯一值 查询 DAO 接口
 * </pre>
 */
public interface PartyUniqueQueryDao extends IQueryDao<String, PartyUniquePo> {

}
