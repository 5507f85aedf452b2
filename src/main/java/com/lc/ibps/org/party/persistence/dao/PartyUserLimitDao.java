package com.lc.ibps.org.party.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.org.party.persistence.entity.PartyUserLimitPo;

/**
 * <pre>
 * 描述：用户锁定 DAO 接口
 * </pre>
 */
public interface PartyUserLimitDao extends IDao<String, PartyUserLimitPo> {

}
