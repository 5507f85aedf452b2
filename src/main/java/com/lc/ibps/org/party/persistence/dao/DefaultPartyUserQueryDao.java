package com.lc.ibps.org.party.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyUserPo;

/**
 * <pre>
 * 描述：用户对外模型 查询 DAO 接口
 * </pre>
 */
public interface DefaultPartyUserQueryDao extends IQueryDao<String, DefaultPartyUserPo> {

}
