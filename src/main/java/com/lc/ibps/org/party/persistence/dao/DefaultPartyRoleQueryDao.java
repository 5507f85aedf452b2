package com.lc.ibps.org.party.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyRolePo;

/**
 * <pre>
 * 描述：角色（对外模型） 查询 DAO 接口
 * </pre>
 */
public interface DefaultPartyRoleQueryDao extends IQueryDao<String, DefaultPartyRolePo> {

}
