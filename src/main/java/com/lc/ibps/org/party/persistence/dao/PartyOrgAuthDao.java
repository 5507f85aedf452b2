package com.lc.ibps.org.party.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.org.party.persistence.entity.PartyOrgAuthPo;

/**
 * <pre>
 * 描述：组织分级管理员 DAO 接口
 * </pre>
 */
public interface PartyOrgAuthDao extends IDao<String, PartyOrgAuthPo> {

}
