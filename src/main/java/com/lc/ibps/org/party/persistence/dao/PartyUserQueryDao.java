package com.lc.ibps.org.party.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;

/**
 * <pre>
 * 描述：用户 查询 DAO 接口
 * </pre>
 */
public interface PartyUserQueryDao extends IQueryDao<String, PartyUserPo> {

}
