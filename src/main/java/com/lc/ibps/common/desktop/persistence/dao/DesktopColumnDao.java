package com.lc.ibps.common.desktop.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.common.desktop.persistence.entity.DesktopColumnPo;

/**
 * <pre>
 * 描述：桌面栏目 DAO 接口
 * </pre>
 */
public interface DesktopColumnDao extends IDao<String, DesktopColumnPo> {
}
