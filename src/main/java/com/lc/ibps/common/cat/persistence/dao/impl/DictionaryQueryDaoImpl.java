/*
 * Read-side MyBatis DAO for dictionary items. It returns the same DictionaryPo class-name
 * namespace as the write DAO, so the repository's named queries and the writes resolve statements
 * in one mapper.
 */
package com.lc.ibps.common.cat.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.common.cat.persistence.dao.DictionaryQueryDao;
import com.lc.ibps.common.cat.persistence.entity.DictionaryPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：数据字典 查询 DAO 实现类
 * </pre>
 */
@Repository
public class DictionaryQueryDaoImpl extends MyBatisQueryDaoImpl<String, DictionaryPo> implements DictionaryQueryDao {

	private static final long serialVersionUID = 855903617405389379L;

	@Override
	public String getNamespace() {
		return DictionaryPo.class.getName();
	}
}
