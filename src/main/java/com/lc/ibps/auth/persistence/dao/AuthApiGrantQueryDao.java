package com.lc.ibps.auth.persistence.dao;

import com.lc.ibps.auth.persistence.entity.AuthApiGrantPo;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;

/**
 * <pre>
 * 描述：接口授权 查询 DAO 接口
 * </pre>
 */
public interface AuthApiGrantQueryDao extends IQueryDao<String, AuthApiGrantPo> {
}
