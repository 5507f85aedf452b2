package com.lc.ibps.common.system.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.common.system.persistence.entity.CustomDataAdvancedQueryPo;

/**
 * <pre>
 * 描述：自定义数据高级查询模板 查询 DAO 接口
 * </pre>
 */
public interface CustomDataAdvancedQueryQueryDao extends IQueryDao<String, CustomDataAdvancedQueryPo> {
}
