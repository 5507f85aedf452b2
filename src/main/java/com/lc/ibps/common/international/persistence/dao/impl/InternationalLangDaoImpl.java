/*
 * MyBatis write DAO for internationalization languages. CRUD is inherited, and statements are
 * found in the namespace named after InternationalLangPo's fully qualified class name.
 */
package com.lc.ibps.common.international.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.common.international.persistence.dao.InternationalLangDao;
import com.lc.ibps.common.international.persistence.entity.InternationalLangPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：国际化语言 DAO 实现类
 * </pre>
 */
@Repository
public class InternationalLangDaoImpl extends MyBatisDaoImpl<String, InternationalLangPo> implements InternationalLangDao {

	private static final long serialVersionUID = 381501543081902344L;

	@Override
	public String getNamespace() {
		return InternationalLangPo.class.getName();
	}
}
