/*
 * MyBatis read DAO for internationalized content. Each added query maps to the statement of the
 * same name in the namespace named after InternationalContentPo, with findByKey returning a list
 * and getByKey returning a single row.
 */
package com.lc.ibps.common.international.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.common.international.persistence.dao.InternationalContentQueryDao;
import com.lc.ibps.common.international.persistence.entity.InternationalContentPo;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：国际化内容 查询 DAO 实现类
 * </pre>
 */
@Repository
public class InternationalContentQueryDaoImpl extends MyBatisQueryDaoImpl<String, InternationalContentPo> implements InternationalContentQueryDao {

	private static final long serialVersionUID = -659504661735400252L;

	@Override
	public String getNamespace() {
		return InternationalContentPo.class.getName();
	}

	@Override
	public List<InternationalContentPo> queryLeafs(String keyword) {
		return findByKey("queryLeafs", keyword);
	}

	@Override
	public List<InternationalContentPo> findByResId(String resId) {
		return findByKey("findByResId", resId);
	}

	@Override
	public InternationalContentPo getByPo(InternationalContentPo po) {
		// The whole row is passed as the parameter, so the statement can match on its resource and
		// language fields together.
		return getByKey("getByPo", po);
	}
}
