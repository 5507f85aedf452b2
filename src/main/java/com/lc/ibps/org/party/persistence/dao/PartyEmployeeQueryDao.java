package com.lc.ibps.org.party.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;

/**
 * <pre>
 * 描述：员工 查询 DAO 接口
 * </pre>
 */
public interface PartyEmployeeQueryDao extends IQueryDao<String, PartyEmployeePo> {

}
