package com.lc.ibps.org.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.org.persistence.entity.PartyRoleRightsPo;

/**
 * <pre>
 * 描述：角色权限 DAO 接口
 * </pre>
 */
public interface PartyRoleRightsDao extends IDao<String, PartyRoleRightsPo> {

}
