package com.lc.ibps.auth.persistence.dao;

import com.lc.ibps.auth.persistence.entity.AuthApiGrantPo;
import com.lc.ibps.base.framework.persistence.dao.IDao;

/**
 * <pre>
 * 描述：接口授权 DAO 接口
 * </pre>
 */
public interface AuthApiGrantDao extends IDao<String, AuthApiGrantPo> {
}
