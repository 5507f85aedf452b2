package com.lc.ibps.common.system.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.common.system.persistence.entity.CustomDataAdvancedQueryPo;

/**
 * <pre>
 * 描述：自定义数据高级查询模板 DAO 接口
 * </pre>
 */
public interface CustomDataAdvancedQueryDao extends IDao<String, CustomDataAdvancedQueryPo> {
}
