package com.lc.ibps.org.party.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.org.party.persistence.entity.PartyRolePo;

/**
 * <pre>
 * 描述：角色 DAO 接口
 * </pre>
 */
public interface PartyRoleDao extends IDao<String, PartyRolePo> {

}
