/*
 * MyBatis write DAO for mail contacts that inherits all operations; the MailLinkmanPo class name
 * serves as the mapper namespace for its statements.
 */
package com.lc.ibps.common.mail.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.common.mail.persistence.dao.MailLinkmanDao;
import com.lc.ibps.common.mail.persistence.entity.MailLinkmanPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：MAIL_LINKMAN DAO 实现类
 * </pre>
 */
@Repository
public class MailLinkmanDaoImpl extends MyBatisDaoImpl<String, MailLinkmanPo> implements MailLinkmanDao {

	private static final long serialVersionUID = 6671209384712093847L;

	@Override
	public String getNamespace() {
		return MailLinkmanPo.class.getName();
	}
}
