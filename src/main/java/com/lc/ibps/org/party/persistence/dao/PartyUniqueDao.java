package com.lc.ibps.org.party.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.org.party.persistence.entity.PartyUniquePo;

/**
 * <pre>
 * 描述：参与者唯一值 DAO 接口
 * </pre>
 */
public interface PartyUniqueDao extends IDao<String, PartyUniquePo> {

}
