package com.lc.ibps.auth.persistence.dao;

import com.lc.ibps.auth.persistence.entity.AuthAppApiPo;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;

/**
 * <pre>
 * 描述：应用接口 查询 DAO 接口
 * </pre>
 */
public interface AuthAppApiQueryDao extends IQueryDao<String, AuthAppApiPo> {
}
