package com.lc.ibps.common.system.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.common.system.persistence.entity.AcceptIpPo;

/**
 * <pre>
 * 描述：许可IP 查询 DAO 接口
 * </pre>
 */
public interface AcceptIpQueryDao extends IQueryDao<String, AcceptIpPo> {
}
