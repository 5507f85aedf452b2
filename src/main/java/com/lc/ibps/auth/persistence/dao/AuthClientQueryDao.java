package com.lc.ibps.auth.persistence.dao;

import com.lc.ibps.auth.persistence.entity.AuthClientPo;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;

/**
 * <pre>
 * 描述：第三方接入客户端 查询 DAO 接口
 * </pre>
 */
public interface AuthClientQueryDao extends IQueryDao<String, AuthClientPo> {
}
