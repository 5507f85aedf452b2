package com.lc.ibps.common.rights.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.common.rights.persistence.entity.RightsDefPo;

/**
 * <pre>
 * 描述：权限定义 DAO 接口
 * </pre>
 */
public interface RightsDefDao extends IDao<String, RightsDefPo> {

	/**
	 * 删除实体的全部权限
	 */
	void delByTypeId(String entityType, String entityId);
}
