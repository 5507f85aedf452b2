package com.lc.ibps.org.party.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.org.party.persistence.entity.PartyUserGroupPo;

/**
 * <pre>
 * 描述：用户组成员 DAO 接口
 * </pre>
 */
public interface PartyUserGroupDao extends IDao<String, PartyUserGroupPo> {

}
