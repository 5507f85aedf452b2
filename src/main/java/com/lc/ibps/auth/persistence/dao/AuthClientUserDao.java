package com.lc.ibps.auth.persistence.dao;

import com.lc.ibps.auth.persistence.entity.AuthClientUserPo;
import com.lc.ibps.base.framework.persistence.dao.IDao;

/**
 * <pre>
 * 描述：客户端账号 DAO 接口
 * </pre>
 */
public interface AuthClientUserDao extends IDao<String, AuthClientUserPo> {
}
