package com.lc.ibps.org.party.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;

/**
 * <pre>
 * 描述：用户 DAO 接口
 * </pre>
 */
public interface PartyUserDao extends IDao<String, PartyUserPo> {

}
