package com.lc.ibps.org.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.org.persistence.entity.PartyUserRightsPo;

/**
 * <pre>
 * 描述：用户权限 DAO 接口
 * </pre>
 */
public interface PartyUserRightsDao extends IDao<String, PartyUserRightsPo> {

}
