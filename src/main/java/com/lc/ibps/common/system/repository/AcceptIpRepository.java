package com.lc.ibps.common.system.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.common.system.domain.AcceptIp;
import com.lc.ibps.common.system.persistence.entity.AcceptIpPo;

/**
 * <pre>
 * 描述：允许访问IP 处理Repository
 * </pre>
 */
public interface AcceptIpRepository extends IRepository<String, AcceptIpPo, AcceptIp> {
}
