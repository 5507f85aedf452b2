package com.lc.ibps.org.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.org.persistence.entity.PartyUserRightsPo;

/**
 * <pre>
 * 描述：用户权限 查询 DAO 接口
 * </pre>
 */
public interface PartyUserRightsQueryDao extends IQueryDao<String, PartyUserRightsPo> {

}
