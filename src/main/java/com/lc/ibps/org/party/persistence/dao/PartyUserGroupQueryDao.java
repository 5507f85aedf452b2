package com.lc.ibps.org.party.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.org.party.persistence.entity.PartyUserGroupPo;

/**
 * <pre>
 * 描述：用户组成员 查询 DAO 接口
 * </pre>
 */
public interface PartyUserGroupQueryDao extends IQueryDao<String, PartyUserGroupPo> {

}
