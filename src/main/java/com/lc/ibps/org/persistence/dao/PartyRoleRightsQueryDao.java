package com.lc.ibps.org.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.org.persistence.entity.PartyRoleRightsPo;

/**
 * <pre>
 * 描述：角色权限 查询 DAO 接口
 * </pre>
 */
public interface PartyRoleRightsQueryDao extends IQueryDao<String, PartyRoleRightsPo> {

}
