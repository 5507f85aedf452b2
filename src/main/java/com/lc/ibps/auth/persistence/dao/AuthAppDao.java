package com.lc.ibps.auth.persistence.dao;

import com.lc.ibps.auth.persistence.entity.AuthAppPo;
import com.lc.ibps.base.framework.persistence.dao.IDao;

/**
 * <pre>
 * 描述：应用 DAO 接口
 * </pre>
 */
public interface AuthAppDao extends IDao<String, AuthAppPo> {
}
