/*
 * Write DAO for adapter field mappings. It adds a bulk delete of every detail row that belongs to
 * one header.
 */
package com.lc.ibps.common.dataadaptor.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.common.dataadaptor.persistence.entity.DataAdapterDetailPo;

/**
 * <pre>
 * 描述：数据适配器明细 DAO 接口
 * </pre>
 */
public interface DataAdapterDetailDao extends IDao<String, DataAdapterDetailPo> {

	void deleteByMainId(String mainId);
}
