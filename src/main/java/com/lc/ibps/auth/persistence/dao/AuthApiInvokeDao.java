package com.lc.ibps.auth.persistence.dao;

import com.lc.ibps.auth.persistence.entity.AuthApiInvokePo;
import com.lc.ibps.base.framework.persistence.dao.IDao;

/**
 * <pre>
 * 描述：应用接口调用记录 DAO 接口
 * </pre>
 */
public interface AuthApiInvokeDao extends IDao<String, AuthApiInvokePo> {
}
