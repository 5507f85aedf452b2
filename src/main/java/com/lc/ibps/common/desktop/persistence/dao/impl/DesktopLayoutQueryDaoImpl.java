/*
 * MyBatis read DAO for desktop layouts. The generic queries are inherited, and statements are
 * found in the namespace named after DesktopLayoutPo's fully qualified class name.
 */
package com.lc.ibps.common.desktop.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.common.desktop.persistence.dao.DesktopLayoutQueryDao;
import com.lc.ibps.common.desktop.persistence.entity.DesktopLayoutPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：桌面布局 查询 DAO 实现类
 * </pre>
 */
@Repository
public class DesktopLayoutQueryDaoImpl extends MyBatisQueryDaoImpl<String, DesktopLayoutPo> implements DesktopLayoutQueryDao {

	private static final long serialVersionUID = 1L;

	@Override
	public String getNamespace() {
		return DesktopLayoutPo.class.getName();
	}
}
