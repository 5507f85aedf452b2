package com.lc.ibps.common.cat.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.common.cat.persistence.entity.AreaPo;

/**
 * <pre>
 * 描述：区域 查询 DAO 接口
 * </pre>
 */
public interface AreaQueryDao extends IQueryDao<String, AreaPo> {
}
