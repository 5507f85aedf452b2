/*
 * MyBatis write DAO for rights configuration records; its only code returns the fully qualified
 * RightsConfigPo class name as the namespace, so renaming or moving that class changes it.
 */
package com.lc.ibps.common.rights.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.common.rights.persistence.dao.RightsConfigDao;
import com.lc.ibps.common.rights.persistence.entity.RightsConfigPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：权限配置 DAO 实现类
 * </pre>
 */
@Repository
public class RightsConfigDaoImpl extends MyBatisDaoImpl<String, RightsConfigPo> implements RightsConfigDao {

	private static final long serialVersionUID = 1L;

	@Override
	public String getNamespace() {
		return RightsConfigPo.class.getName();
	}
}
