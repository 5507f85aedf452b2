/*
 * Repository for mail deletion-history records, looked up by mail id, with a helper that reduces a
 * record to its stored type string.
 */
package com.lc.ibps.common.mail.repository.impl;

import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.common.mail.domain.MailDelHis;
import com.lc.ibps.common.mail.persistence.dao.MailDelHisQueryDao;
import com.lc.ibps.common.mail.persistence.entity.MailDelHisPo;
import com.lc.ibps.common.mail.repository.MailDelHisRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class MailDelHisRepositoryImpl extends AbstractRepository<String,MailDelHisPo,MailDelHis> implements MailDelHisRepository {

	private MailDelHisQueryDao mailDelHisQueryDao;
	
	@Autowired
	public void setMailDelHisQueryDao(MailDelHisQueryDao mailDelHisQueryDao) {
		this.mailDelHisQueryDao = mailDelHisQueryDao;
	}
	
	public Class<MailDelHisPo> getPoClass() {
		return MailDelHisPo.class;
	}

	protected IQueryDao<String, MailDelHisPo> getQueryDao() {
		return mailDelHisQueryDao;
	}

	@Override
	public MailDelHisPo getByMailId(String mailId) {
		return mailDelHisQueryDao.getByMailId(mailId);
	}

	@Override
	public String getTypesByMailId(String mailId) {
		String types = "";
		if(StringUtil.isEmpty(mailId)){
			return types;
		}
		MailDelHisPo po = getByMailId(mailId);
		types = po == null ? types : po.getType();
		return types;
	}
}
