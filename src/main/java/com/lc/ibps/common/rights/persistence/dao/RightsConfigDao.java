package com.lc.ibps.common.rights.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.common.rights.persistence.entity.RightsConfigPo;

/**
 * <pre>
 * 描述：权限配置 DAO 接口
 * </pre>
 */
public interface RightsConfigDao extends IDao<String, RightsConfigPo> {
}
