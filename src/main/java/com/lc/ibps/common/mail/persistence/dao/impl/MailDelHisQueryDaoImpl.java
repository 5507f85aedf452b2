/*
 * MyBatis query DAO for mail deletion history under the MailDelHisPo namespace that adds a lookup
 * by mail id.
 */
package com.lc.ibps.common.mail.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.common.mail.persistence.dao.MailDelHisQueryDao;
import com.lc.ibps.common.mail.persistence.entity.MailDelHisPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：MAIL_DEL_HIS 查询 DAO 实现类
 * </pre>
 */
@Repository
public class MailDelHisQueryDaoImpl extends MyBatisQueryDaoImpl<String, MailDelHisPo> implements MailDelHisQueryDao {

	private static final long serialVersionUID = 7712093846120934581L;

	@Override
	public String getNamespace() {
		return MailDelHisPo.class.getName();
	}

	/**
	 * Uses the single-row getByKey, unlike the list lookups here that use findByKey.
	 */
	@Override
	public MailDelHisPo getByMailId(String mailId) {
		return getByKey("getByMailId", mailId);
	}
}
