package com.lc.ibps.org.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.org.persistence.entity.PartySignaturePo;

/**
 * <pre>
 * 描述：签名 查询 DAO 接口
 * </pre>
 */
public interface PartySignatureQueryDao extends IQueryDao<String, PartySignaturePo> {

}
