package com.lc.ibps.auth.persistence.dao;

import com.lc.ibps.auth.persistence.entity.AuthClientPo;
import com.lc.ibps.base.framework.persistence.dao.IDao;

/**
 * <pre>
 * 描述：第三方接入客户端 DAO 接口
 * </pre>
 */
public interface AuthClientDao extends IDao<String, AuthClientPo> {
}
