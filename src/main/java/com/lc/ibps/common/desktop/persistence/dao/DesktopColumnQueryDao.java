package com.lc.ibps.common.desktop.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.common.desktop.persistence.entity.DesktopColumnPo;

/**
 * <pre>
 * 描述：桌面栏目 查询 DAO 接口
 * </pre>
 */
public interface DesktopColumnQueryDao extends IQueryDao<String, DesktopColumnPo> {

	/**
	 * 栏目总数
	 */
	Integer getCounts();
}
