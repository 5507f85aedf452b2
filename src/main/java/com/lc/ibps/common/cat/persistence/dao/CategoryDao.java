package com.lc.ibps.common.cat.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.common.cat.persistence.entity.CategoryPo;

/**
 * <pre>
 * 描述：系统分类 DAO 接口
 * </pre>
 */
public interface CategoryDao extends IDao<String, CategoryPo> {
}
