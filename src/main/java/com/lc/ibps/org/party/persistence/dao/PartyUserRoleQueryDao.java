package com.lc.ibps.org.party.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.org.party.persistence.entity.PartyUserRolePo;

/**
 * <pre>
 * 描述：用户角色 查询 DAO 接口
 * </pre>
 */
public interface PartyUserRoleQueryDao extends IQueryDao<String, PartyUserRolePo> {

}
