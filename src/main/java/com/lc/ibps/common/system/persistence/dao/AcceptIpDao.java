package com.lc.ibps.common.system.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.common.system.persistence.entity.AcceptIpPo;

/**
 * <pre>
 * 描述：许可IP DAO 接口
 * </pre>
 */
public interface AcceptIpDao extends IDao<String, AcceptIpPo> {
}
