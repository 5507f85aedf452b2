package com.lc.ibps.org.party.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.org.party.persistence.entity.PartyPositionPo;

/**
 * <pre>
 * 描述：岗位 DAO 接口
 * </pre>
 */
public interface PartyPositionDao extends IDao<String, PartyPositionPo> {

}
