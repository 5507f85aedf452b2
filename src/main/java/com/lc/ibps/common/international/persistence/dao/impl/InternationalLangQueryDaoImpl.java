/*
 * MyBatis read DAO for internationalization languages. The generic queries are inherited, and
 * statements are looked up in the namespace named after InternationalLangPo's fully qualified
 * class name.
 */
package com.lc.ibps.common.international.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.common.international.persistence.dao.InternationalLangQueryDao;
import com.lc.ibps.common.international.persistence.entity.InternationalLangPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：国际化语言 查询 DAO 实现类
 * </pre>
 */
@Repository
public class InternationalLangQueryDaoImpl extends MyBatisQueryDaoImpl<String, InternationalLangPo> implements InternationalLangQueryDao {

	private static final long serialVersionUID = 1037971839968675577L;

	@Override
	public String getNamespace() {
		return InternationalLangPo.class.getName();
	}
}
