/*
 * MyBatis write DAO for rights definitions, namespaced by the fully qualified RightsDefPo class
 * name, with one extra delete by entity type and id.
 */
package com.lc.ibps.common.rights.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.common.rights.persistence.dao.RightsDefDao;
import com.lc.ibps.common.rights.persistence.entity.RightsDefPo;

import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：权限定义 DAO 实现类
 * </pre>
 */
@Repository
public class RightsDefDaoImpl extends MyBatisDaoImpl<String, RightsDefPo> implements RightsDefDao {

	private static final long serialVersionUID = 1L;

	@Override
	public String getNamespace() {
		return RightsDefPo.class.getName();
	}

	@Override
	public void delByTypeId(String entityType, String entityId) {
		// Both values travel in one map; the keys entityType and entityId are the names the
		// delByTypeId statement receives, so renaming a key changes what the statement gets.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("entityType", entityType);
		params.put("entityId", entityId);
		deleteByKey("delByTypeId", params);
	}
}
