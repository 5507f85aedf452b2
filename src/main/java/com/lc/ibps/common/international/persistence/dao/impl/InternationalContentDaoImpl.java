/*
 * MyBatis write DAO for internationalized content in the namespace named after
 * InternationalContentPo. Besides the inherited CRUD, it deletes every content row of one resource
 * through the deleteByResId statement.
 */
package com.lc.ibps.common.international.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.common.international.persistence.dao.InternationalContentDao;
import com.lc.ibps.common.international.persistence.entity.InternationalContentPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：国际化内容 DAO 实现类
 * </pre>
 */
@Repository
public class InternationalContentDaoImpl extends MyBatisDaoImpl<String, InternationalContentPo> implements InternationalContentDao {

	private static final long serialVersionUID = 2013196965875832366L;

	@Override
	public String getNamespace() {
		return InternationalContentPo.class.getName();
	}

	@Override
	public void deleteByResId(String resId) {
		deleteByKey("deleteByResId", resId);
	}
}
