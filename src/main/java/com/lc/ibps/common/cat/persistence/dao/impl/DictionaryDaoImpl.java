/*
 * Write-side MyBatis DAO for dictionary items. The inherited insert, update and delete methods
 * find their mapped statements under getNamespace, which is the fully qualified DictionaryPo class
 * name.
 */
package com.lc.ibps.common.cat.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.common.cat.persistence.dao.DictionaryDao;
import com.lc.ibps.common.cat.persistence.entity.DictionaryPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：数据字典 DAO 实现类
 * </pre>
 */
@Repository
public class DictionaryDaoImpl extends MyBatisDaoImpl<String, DictionaryPo> implements DictionaryDao {

	private static final long serialVersionUID = 1657778735298162836L;

	@Override
	public String getNamespace() {
		return DictionaryPo.class.getName();
	}
}
