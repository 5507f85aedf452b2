/*
 * MyBatis query DAO for mail configurations, mapped under the MailConfigPo class name. Each user
 * lookup runs a named statement with the user id as its sole parameter.
 */
package com.lc.ibps.common.mail.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.common.mail.persistence.dao.MailConfigQueryDao;
import com.lc.ibps.common.mail.persistence.entity.MailConfigPo;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：邮件配置 查询 DAO 实现类
 * </pre>
 */
@Repository
public class MailConfigQueryDaoImpl extends MyBatisQueryDaoImpl<String, MailConfigPo> implements MailConfigQueryDao {

	private static final long serialVersionUID = 5120937734120988437L;

	@Override
	public String getNamespace() {
		return MailConfigPo.class.getName();
	}

	/**
	 * Returns a list that can hold several rows; the getDefault statement sets their order.
	 */
	@Override
	public List<MailConfigPo> getDefault(String userId) {
		return findByKey("getDefault", userId);
	}

	/**
	 * Runs the getByUserId statement and returns every matching row.
	 */
	@Override
	public List<MailConfigPo> getByUserId(String userId) {
		return findByKey("getByUserId", userId);
	}
}
