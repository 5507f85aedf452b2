/*
 * MyBatis write DAO for internationalization resources. CRUD is inherited, and statements are
 * found in the namespace named after InternationalResPo's fully qualified class name.
 */
package com.lc.ibps.common.international.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.common.international.persistence.dao.InternationalResDao;
import com.lc.ibps.common.international.persistence.entity.InternationalResPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：国际化资源 DAO 实现类
 * </pre>
 */
@Repository
public class InternationalResDaoImpl extends MyBatisDaoImpl<String, InternationalResPo> implements InternationalResDao {

	private static final long serialVersionUID = 4398278088781751100L;

	@Override
	public String getNamespace() {
		return InternationalResPo.class.getName();
	}
}
