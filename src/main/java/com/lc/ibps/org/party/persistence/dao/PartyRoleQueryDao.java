package com.lc.ibps.org.party.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.org.party.persistence.entity.PartyRolePo;

/**
 * <pre>
 * 描述：角色 查询 DAO 接口
 * </pre>
 */
public interface PartyRoleQueryDao extends IQueryDao<String, PartyRolePo> {

}
