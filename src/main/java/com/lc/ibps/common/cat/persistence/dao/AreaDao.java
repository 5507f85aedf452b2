package com.lc.ibps.common.cat.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.common.cat.persistence.entity.AreaPo;

/**
 * <pre>
 * 描述：区域 DAO 接口
 * </pre>
 */
public interface AreaDao extends IDao<String, AreaPo> {
}
