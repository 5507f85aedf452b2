/*
 * MyBatis write DAO for desktop columns. All CRUD comes from the base class, and this class only
 * supplies the mapper namespace, which is the entity's fully qualified class name.
 */
package com.lc.ibps.common.desktop.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.common.desktop.persistence.dao.DesktopColumnDao;
import com.lc.ibps.common.desktop.persistence.entity.DesktopColumnPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：桌面栏目 DAO 实现类
 * </pre>
 */
@Repository
public class DesktopColumnDaoImpl extends MyBatisDaoImpl<String, DesktopColumnPo> implements DesktopColumnDao {

	private static final long serialVersionUID = 1L;

	@Override
	public String getNamespace() {
		return DesktopColumnPo.class.getName();
	}
}
