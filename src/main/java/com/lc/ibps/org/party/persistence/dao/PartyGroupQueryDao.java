package com.lc.ibps.org.party.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.org.party.persistence.entity.PartyGroupPo;

/**
 * <pre>
 * 描述：用户组 查询 DAO 接口
 * </pre>
 */
public interface PartyGroupQueryDao extends IQueryDao<String, PartyGroupPo> {

}
