package com.lc.ibps.org.party.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.org.party.persistence.entity.PartyAttrValuePo;

/**
 * <pre>
 * 描述：参与者扩展属性值 查询 DAO 接口
 * </pre>
 */
public interface PartyAttrValueQueryDao extends IQueryDao<String, PartyAttrValuePo> {

}
