/*
 * Stand-in for the IBPS framework's MyBatis write DAO base (ibps-base-db): runs "create", "update", "delete"
 * and named statements of the mapper whose namespace is getNamespace().
 */
package com.lc.ibps.base.db.ddd.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;

import java.io.Serializable;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * MyBatis 写 DAO 基类
 */
public abstract class MyBatisDaoImpl<PK extends Serializable, P> implements IDao<PK, P>, Serializable {

	private static final long serialVersionUID = 1L;

	private transient SqlSessionTemplate sqlSessionTemplate;

	@Autowired
	public void setSqlSessionTemplate(SqlSessionTemplate sqlSessionTemplate) {
		this.sqlSessionTemplate = sqlSessionTemplate;
	}

	/**
	 * 映射文件的命名空间
	 */
	public abstract String getNamespace();

	@Override
	public void create(P po) {
		sqlSessionTemplate.insert(getNamespace() + ".create", po);
	}

	@Override
	public void update(P po) {
		sqlSessionTemplate.update(getNamespace() + ".update", po);
	}

	@Override
	public void delete(PK id) {
		deleteByKey("delete", id);
	}

	/**
	 * 按命名语句更新
	 */
	protected void updateByKey(String sqlKey, Object params) {
		sqlSessionTemplate.update(getNamespace() + "." + sqlKey, params);
	}

	/**
	 * 按命名语句删除
	 */
	protected void deleteByKey(String sqlKey, Object params) {
		sqlSessionTemplate.delete(getNamespace() + "." + sqlKey, params);
	}
}
