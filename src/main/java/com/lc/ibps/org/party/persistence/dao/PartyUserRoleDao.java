package com.lc.ibps.org.party.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.org.party.persistence.entity.PartyUserRolePo;

/**
 * <pre>
 * 描述：用户角色 DAO 接口
 * </pre>
 */
public interface PartyUserRoleDao extends IDao<String, PartyUserRolePo> {

}
