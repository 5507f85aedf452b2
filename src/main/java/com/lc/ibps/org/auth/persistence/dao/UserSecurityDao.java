package com.lc.ibps.org.auth.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.org.auth.persistence.entity.UserSecurityPo;

/**
 * <pre>
 * 描述：用户安全策略 DAO 接口
 * </pre>
 */
public interface UserSecurityDao extends IDao<String, UserSecurityPo> {

}
