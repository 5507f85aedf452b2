/*
 * Spring-managed domain object for mail configuration records: it names MailConfigPo as its entity
 * class and supplies the write DAO and query DAO, both set by setter injection, to the
 * AbstractDomain base through the getInternalDao and getInternalQueryDao overrides.
 */
package com.lc.ibps.common.mail.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.common.mail.persistence.dao.MailConfigDao;
import com.lc.ibps.common.mail.persistence.dao.MailConfigQueryDao;
import com.lc.ibps.common.mail.persistence.entity.MailConfigPo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 *
 * <pre>
 * 描述：邮件配置 领域模型
 * </pre>
 */
@Service
public class MailConfig extends AbstractDomain<String, MailConfigPo> {

	private static final long serialVersionUID = -8646334261782718L;
	private MailConfigDao mailConfigDao;
	private MailConfigQueryDao mailConfigQueryDao;
	
	
	@Autowired
	public void setMailConfigDao(MailConfigDao mailConfigDao) {
		this.mailConfigDao = mailConfigDao;
	}
	@Autowired
	public void setMailConfigQueryDao(MailConfigQueryDao mailConfigQueryDao) {
		this.mailConfigQueryDao = mailConfigQueryDao;
	}
	/**
	 * Left empty: the class needs no setup beyond its two injected DAOs.
	 */
	@Override
	protected void init() {
		
	}

	@Override
	public Class<MailConfigPo> getPoClass() {
		return MailConfigPo.class;
	}
	
	@Override
	protected IDao<String, MailConfigPo> getInternalDao() {
		return mailConfigDao;
	}
	
	@Override
	protected IQueryDao<String, MailConfigPo> getInternalQueryDao() {
		return mailConfigQueryDao;
	}
}
