package com.lc.ibps.org.party.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;

/**
 * <pre>
 * 描述：员工 DAO 接口
 * </pre>
 */
public interface PartyEmployeeDao extends IDao<String, PartyEmployeePo> {

}
