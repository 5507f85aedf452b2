/*
 * MyBatis query DAO for mail contacts under the MailLinkmanPo namespace. It offers a
 * single-contact lookup by user and address and a list lookup by user.
 */
package com.lc.ibps.common.mail.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.base.framework.helper.MapBuilder;
import com.lc.ibps.common.mail.persistence.dao.MailLinkmanQueryDao;
import com.lc.ibps.common.mail.persistence.entity.MailLinkmanPo;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：MAIL_LINKMAN 查询 DAO 实现类
 * </pre>
 */
@Repository
public class MailLinkmanQueryDaoImpl extends MyBatisQueryDaoImpl<String, MailLinkmanPo> implements MailLinkmanQueryDao {

	private static final long serialVersionUID = 1928374650192837465L;

	@Override
	public String getNamespace() {
		return MailLinkmanPo.class.getName();
	}

	/**
	 * Both values go into one map keyed userId and linkAddr, the parameter names the statement
	 * must reference; getByKey returns a single contact.
	 */
	@Override
	public MailLinkmanPo queryByUserIdAndLinkAddr(String userId, String linkAddr) {
		return getByKey("queryByUserIdAndLinkAddr", new MapBuilder().a("userId", userId).a("linkAddr", linkAddr).p());
	}

	/**
	 * Passes the user id alone and returns all matching contacts.
	 */
	@Override
	public List<MailLinkmanPo> queryByUserId(String userId) {
		return findByKey("queryByUserId", userId);
	}
}
