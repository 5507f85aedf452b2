package com.lc.ibps.common.desktop.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.common.desktop.persistence.entity.DesktopLayoutPo;

/**
 * <pre>
 * 描述：桌面布局 DAO 接口
 * </pre>
 */
public interface DesktopLayoutDao extends IDao<String, DesktopLayoutPo> {
}
