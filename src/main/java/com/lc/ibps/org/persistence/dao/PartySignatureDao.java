package com.lc.ibps.org.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.org.persistence.entity.PartySignaturePo;

/**
 * <pre>
 * 描述：签名 DAO 接口
 * </pre>
 */
public interface PartySignatureDao extends IDao<String, PartySignaturePo> {

}
