/*
 * MyBatis write DAO for desktop layouts. CRUD is inherited, and statements are looked up in the
 * namespace named after DesktopLayoutPo's fully qualified class name.
 */
package com.lc.ibps.common.desktop.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.common.desktop.persistence.dao.DesktopLayoutDao;
import com.lc.ibps.common.desktop.persistence.entity.DesktopLayoutPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：桌面布局 DAO 实现类
 * </pre>
 */
@Repository
public class DesktopLayoutDaoImpl extends MyBatisDaoImpl<String, DesktopLayoutPo> implements DesktopLayoutDao {

	private static final long serialVersionUID = 1L;

	@Override
	public String getNamespace() {
		return DesktopLayoutPo.class.getName();
	}
}
