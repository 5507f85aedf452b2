/*
 * Stand-in for the IBPS framework's MyBatis read DAO base (ibps-base-db): runs the statements of the mapper
 * whose namespace is getNamespace() ("get", "query" and named ones) through MyBatis' SqlSessionTemplate.
 */
package com.lc.ibps.base.db.ddd.dao;

import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.framework.helper.MapBuilder;
import com.lc.ibps.base.framework.page.PageList;
import com.lc.ibps.base.framework.page.PageResult;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * MyBatis 查询 DAO 基类
 */
public abstract class MyBatisQueryDaoImpl<PK extends Serializable, P> implements IQueryDao<PK, P>, Serializable {

	private static final long serialVersionUID = 1L;

	private transient SqlSessionTemplate sqlSessionTemplate;

	@Autowired
	public void setSqlSessionTemplate(SqlSessionTemplate sqlSessionTemplate) {
		this.sqlSessionTemplate = sqlSessionTemplate;
	}

	protected SqlSessionTemplate getSqlSession() {
		return sqlSessionTemplate;
	}

	/**
	 * 映射文件的命名空间
	 */
	public abstract String getNamespace();

	protected String sqlKey(String key) {
		return getNamespace() + "." + key;
	}

	/**
	 * 按命名语句计数
	 */
	protected Integer count(String sqlKey, Object params) {
		return sqlSessionTemplate.selectOne(sqlKey(sqlKey), params);
	}

	protected MapBuilder b() {
		return new MapBuilder();
	}

	@Override
	public P get(PK id) {
		return sqlSessionTemplate.selectOne(sqlKey("get"), id);
	}

	@Override
	public P getByKey(String sqlKey, Object params) {
		return sqlSessionTemplate.selectOne(sqlKey(sqlKey), params);
	}

	@Override
	public P getByKey(String sqlKey) {
		return getByKey(sqlKey, null);
	}

	@Override
	public List<P> findByKey(String sqlKey, Object params) {
		return sqlSessionTemplate.selectList(sqlKey(sqlKey), params);
	}

	@Override
	public List<P> findAll() {
		return sqlSessionTemplate.selectList(sqlKey("query"), new HashMap<String, Object>());
	}

	@Override
	public List<P> queryAll() {
		return findAll();
	}

	@Override
	public List<P> query(String sqlKey, Map<String, Object> params) {
		return findByKey(sqlKey, params);
	}

	@Override
	public List<P> queryByQueryFilter(QueryFilter queryFilter) {
		return queryByKey("query", queryFilter);
	}

	@Override
	public List<P> queryByKey(String sqlKey, QueryFilter queryFilter) {
		return findByKey(sqlKey, queryFilter.getParams(), queryFilter.getPage());
	}

	/**
	 * 按命名语句取列表，有分页时返回 PageList
	 */
	public List<P> findByKey(String sqlKey, Object params, Page page) {
		List<P> list = sqlSessionTemplate.selectList(sqlKey(sqlKey), params);
		if (page == null) {
			return list;
		}
		PageResult pageResult = new PageResult(page.getPageNo(), page.getPageSize(), list.size());
		int from = Math.min(pageResult.getOffset(), list.size());
		return new PageList<P>(list.subList(from, Math.min(from + page.getPageSize(), list.size())), pageResult);
	}
}
