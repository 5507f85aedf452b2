package com.lc.ibps.org.auth.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.org.auth.persistence.entity.SubSystemPo;

/**
 * <pre>
 * 描述：子系统 DAO 接口
 * </pre>
 */
public interface SubSystemDao extends IDao<String, SubSystemPo> {

}
