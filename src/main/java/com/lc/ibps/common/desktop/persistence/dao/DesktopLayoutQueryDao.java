package com.lc.ibps.common.desktop.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.common.desktop.persistence.entity.DesktopLayoutPo;

/**
 * <pre>
 * 描述：桌面布局 查询 DAO 接口
 * </pre>
 */
public interface DesktopLayoutQueryDao extends IQueryDao<String, DesktopLayoutPo> {
}
