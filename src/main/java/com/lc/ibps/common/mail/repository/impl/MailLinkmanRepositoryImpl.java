/*
 * Repository for a user's mail contacts. Base persistence goes through MailLinkmanQueryDao, and
 * the two queries fetch either all of a user's contacts or the one that matches a given address.
 */
package com.lc.ibps.common.mail.repository.impl;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.common.mail.domain.MailLinkman;
import com.lc.ibps.common.mail.persistence.dao.MailLinkmanQueryDao;
import com.lc.ibps.common.mail.persistence.entity.MailLinkmanPo;
import com.lc.ibps.common.mail.repository.MailLinkmanRepository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class MailLinkmanRepositoryImpl extends AbstractRepository<String,MailLinkmanPo,MailLinkman> implements MailLinkmanRepository {

	private MailLinkmanQueryDao mailLinkmanQueryDao;
	
	@Autowired
	public void setMailLinkmanQueryDao(MailLinkmanQueryDao mailLinkmanQueryDao) {
		this.mailLinkmanQueryDao = mailLinkmanQueryDao;
	}
	
	public Class<MailLinkmanPo> getPoClass() {
		return MailLinkmanPo.class;
	}

	protected IQueryDao<String, MailLinkmanPo> getQueryDao() {
		return mailLinkmanQueryDao;
	}

	@Override
	public MailLinkmanPo queryByUserIdAndLinkAddr(String userId, String linkAddr) {
		return mailLinkmanQueryDao.queryByUserIdAndLinkAddr(userId,linkAddr);
		
	}

	@Override
	public List<MailLinkmanPo> queryByUserId(String userId) {
		return mailLinkmanQueryDao.queryByUserId(userId);
	}
}
