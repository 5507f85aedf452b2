package com.lc.ibps.org.party.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;

/**
 * <pre>
 * 描述：参与者实体 DAO 接口
 * </pre>
 */
public interface PartyEntityDao extends IDao<String, PartyEntityPo> {

}
