/*
 * MyBatis write DAO for mail deletion history records that inherits every operation and looks up
 * mapper statements under the MailDelHisPo class name.
 */
package com.lc.ibps.common.mail.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.common.mail.persistence.dao.MailDelHisDao;
import com.lc.ibps.common.mail.persistence.entity.MailDelHisPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：MAIL_DEL_HIS DAO 实现类
 * </pre>
 */
@Repository
public class MailDelHisDaoImpl extends MyBatisDaoImpl<String, MailDelHisPo> implements MailDelHisDao {

	private static final long serialVersionUID = 2209183476519283741L;

	@Override
	public String getNamespace() {
		return MailDelHisPo.class.getName();
	}
}
