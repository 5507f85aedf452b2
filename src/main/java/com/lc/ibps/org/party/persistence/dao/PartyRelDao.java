package com.lc.ibps.org.party.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.org.party.persistence.entity.PartyRelPo;

/**
 * <pre>
 * 描述：参与者关系 DAO 接口
 * </pre>
 */
public interface PartyRelDao extends IDao<String, PartyRelPo> {

}
