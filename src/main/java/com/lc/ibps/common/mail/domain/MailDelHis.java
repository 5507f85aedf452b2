/*
 * Domain object for the deleted-mail history table: besides wiring its write and query DAOs into
 * AbstractDomain, it offers saveMailDel, which records that a mail id was deleted together with a
 * caller-supplied type.
 */
package com.lc.ibps.common.mail.domain;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.id.UniqueIdUtil;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.common.mail.persistence.dao.MailDelHisDao;
import com.lc.ibps.common.mail.persistence.dao.MailDelHisQueryDao;
import com.lc.ibps.common.mail.persistence.entity.MailDelHisPo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 *
 * <pre>
 * 描述：MAIL_DEL_HIS 领域模型
 * </pre>
 */
@Service
public class MailDelHis extends AbstractDomain<String, MailDelHisPo> {

	private static final long serialVersionUID = 8379128471857072563L;
	private MailDelHisDao mailDelHisDao;
	private MailDelHisQueryDao mailDelHisQueryDao;
	
	
	@Autowired
	public void setMailDelHisDao(MailDelHisDao mailDelHisDao) {
		this.mailDelHisDao = mailDelHisDao;
	}
	@Autowired
	public void setMailDelHisQueryDao(MailDelHisQueryDao mailDelHisQueryDao) {
		this.mailDelHisQueryDao = mailDelHisQueryDao;
	}
	@Override
	protected void init() {
		
	}

	@Override
	public Class<MailDelHisPo> getPoClass() {
		return MailDelHisPo.class;
	}
	
	@Override
	protected IDao<String, MailDelHisPo> getInternalDao() {
		return mailDelHisDao;
	}
	
	@Override
	protected IQueryDao<String, MailDelHisPo> getInternalQueryDao() {
		return mailDelHisQueryDao;
	}
	/**
	 * 保存删除的邮件
	 * @param mailId
	 * @param type
	 */
	public void saveMailDel (String mailId,String type){
		// When BeanUtils.isEmpty reports the mail id as empty, nothing is written; the type, by
		// contrast, is stored without any check.
		if(BeanUtils.isEmpty(mailId)){
			return;
		}
		MailDelHisPo mailDelHisPo = new MailDelHisPo();
		// No lookup precedes the insert, so recording the same mail id twice yields two history
		// rows, each with its own generated id.
		mailDelHisPo.setId(UniqueIdUtil.getId());
		mailDelHisPo.setMailId(mailId);
		mailDelHisPo.setType(type);
		mailDelHisDao.create(mailDelHisPo);
	}
}
