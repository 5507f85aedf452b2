package com.lc.ibps.common.international.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.common.international.persistence.entity.InternationalLangPo;

/**
 * <pre>
 * 描述：国际化语言 DAO 接口
 * </pre>
 */
public interface InternationalLangDao extends IDao<String, InternationalLangPo> {

}
