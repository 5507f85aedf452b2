package com.lc.ibps.auth.persistence.dao;

import com.lc.ibps.auth.persistence.entity.AuthAppPo;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;

/**
 * <pre>
 * 描述：应用 查询 DAO 接口
 * </pre>
 */
public interface AuthAppQueryDao extends IQueryDao<String, AuthAppPo> {
}
