package com.lc.ibps.auth.persistence.dao;

import com.lc.ibps.auth.persistence.entity.AuthAppApiPo;
import com.lc.ibps.base.framework.persistence.dao.IDao;

/**
 * <pre>
 * 描述：应用接口 DAO 接口
 * </pre>
 */
public interface AuthAppApiDao extends IDao<String, AuthAppApiPo> {
}
