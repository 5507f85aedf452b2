package com.lc.ibps.org.auth.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.org.auth.persistence.entity.UserSecurityPo;

/**
 * <pre>
 * 描述：用户安全策略 查询 DAO 接口
 * </pre>
 */
public interface UserSecurityQueryDao extends IQueryDao<String, UserSecurityPo> {

}
