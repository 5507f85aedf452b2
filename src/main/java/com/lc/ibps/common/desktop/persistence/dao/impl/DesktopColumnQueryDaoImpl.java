/*
 * MyBatis read DAO for desktop columns. It inherits the generic queries and adds a total count run
 * through the getCounts statement in the namespace named after the entity class.
 */
package com.lc.ibps.common.desktop.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.common.desktop.persistence.dao.DesktopColumnQueryDao;
import com.lc.ibps.common.desktop.persistence.entity.DesktopColumnPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：桌面栏目 查询 DAO 实现类
 * </pre>
 */
@Repository
public class DesktopColumnQueryDaoImpl extends MyBatisQueryDaoImpl<String, DesktopColumnPo> implements DesktopColumnQueryDao {

	private static final long serialVersionUID = 1L;

	@Override
	public String getNamespace() {
		return DesktopColumnPo.class.getName();
	}

	@Override
	public Integer getCounts() {
		// Null is passed because the getCounts statement takes no parameter.
		return count("getCounts", null);
	}
}
