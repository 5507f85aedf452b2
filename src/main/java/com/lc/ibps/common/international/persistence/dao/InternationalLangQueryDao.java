package com.lc.ibps.common.international.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.common.international.persistence.entity.InternationalLangPo;

/**
 * <pre>
 * 描述：国际化语言 查询 DAO 接口
 * </pre>
 */
public interface InternationalLangQueryDao extends IQueryDao<String, InternationalLangPo> {

}
