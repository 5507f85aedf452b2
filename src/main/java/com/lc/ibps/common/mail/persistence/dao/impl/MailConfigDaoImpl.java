/*
 * MyBatis write DAO for mail configurations that inherits every operation and resolves mapper
 * statements under the MailConfigPo class name.
 */
package com.lc.ibps.common.mail.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.common.mail.persistence.dao.MailConfigDao;
import com.lc.ibps.common.mail.persistence.entity.MailConfigPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：邮件配置 DAO 实现类
 * </pre>
 */
@Repository
public class MailConfigDaoImpl extends MyBatisDaoImpl<String, MailConfigPo> implements MailConfigDao {

	private static final long serialVersionUID = 3312948562077120451L;

	@Override
	public String getNamespace() {
		return MailConfigPo.class.getName();
	}
}
