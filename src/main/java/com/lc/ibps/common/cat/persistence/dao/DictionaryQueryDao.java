package com.lc.ibps.common.cat.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.common.cat.persistence.entity.DictionaryPo;

/**
 * <pre>
 * 描述：数据字典 查询 DAO 接口
 * </pre>
 */
public interface DictionaryQueryDao extends IQueryDao<String, DictionaryPo> {
}
