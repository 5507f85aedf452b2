package com.lc.ibps.common.rights.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.common.rights.persistence.entity.RightsDefPo;

/**
 * <pre>
 * 描述：权限定义 查询 DAO 接口
 * </pre>
 */
public interface RightsDefQueryDao extends IQueryDao<String, RightsDefPo> {
}
