package com.lc.ibps.org.party.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.org.party.persistence.entity.PartyOrgPo;

/**
 * <pre>
 * 描述：组织 DAO 接口
 * </pre>
 */
public interface PartyOrgDao extends IDao<String, PartyOrgPo> {

}
