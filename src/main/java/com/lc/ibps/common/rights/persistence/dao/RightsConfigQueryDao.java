package com.lc.ibps.common.rights.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.common.rights.persistence.entity.RightsConfigPo;

/**
 * <pre>
 * 描述：权限配置 查询 DAO 接口
 * </pre>
 */
public interface RightsConfigQueryDao extends IQueryDao<String, RightsConfigPo> {
}
