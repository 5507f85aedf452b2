package com.lc.ibps.common.international.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.common.international.persistence.entity.InternationalResPo;

/**
 * <pre>
 * 描述：国际化资源 DAO 接口
 * </pre>
 */
public interface InternationalResDao extends IDao<String, InternationalResPo> {

}
