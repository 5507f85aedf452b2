package com.lc.ibps.org.party.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.org.party.persistence.entity.PartyUserLimitPo;

/**
 * <pre>
 * 描述：用户锁定 查询 DAO 接口
 * </pre>
 */
public interface PartyUserLimitQueryDao extends IQueryDao<String, PartyUserLimitPo> {

}
