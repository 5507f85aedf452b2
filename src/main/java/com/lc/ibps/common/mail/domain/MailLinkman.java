/*
 * Domain object for a user's mail contacts. Besides wiring its DAOs into AbstractDomain, it offers
 * addOrUpdateMailLinkman, which takes semicolon-separated names and addresses, pairs them by
 * position and, for each address, either refreshes the update time of the sender's existing
 * contact or inserts a new one.
 */
package com.lc.ibps.common.mail.domain;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.id.UniqueIdUtil;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.common.mail.persistence.dao.MailLinkmanDao;
import com.lc.ibps.common.mail.persistence.dao.MailLinkmanQueryDao;
import com.lc.ibps.common.mail.persistence.entity.MailLinkmanPo;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 *
 * <pre>
 * 描述：MAIL_LINKMAN 领域模型
 * </pre>
 */
@Service
public class MailLinkman extends AbstractDomain<String, MailLinkmanPo> {

	private static final long serialVersionUID = 8489229403883695206L;
	private MailLinkmanDao mailLinkmanDao;
	private MailLinkmanQueryDao mailLinkmanQueryDao;
	
	
	@Autowired
	public void setMailLinkmanDao(MailLinkmanDao mailLinkmanDao) {
		this.mailLinkmanDao = mailLinkmanDao;
	}
	@Autowired
	public void setMailLinkmanQueryDao(MailLinkmanQueryDao mailLinkmanQueryDao) {
		this.mailLinkmanQueryDao = mailLinkmanQueryDao;
	}
	@Override
	protected void init() {
		
	}

	@Override
	public Class<MailLinkmanPo> getPoClass() {
		return MailLinkmanPo.class;
	}
	
	@Override
	protected IDao<String, MailLinkmanPo> getInternalDao() {
		return mailLinkmanDao;
	}
	
	@Override
	protected IQueryDao<String, MailLinkmanPo> getInternalQueryDao() {
		return mailLinkmanQueryDao;
	}
	
	/**
	 * 根据登录人和收件地址添加或修改联系人
	 * @param send 发件人
	 * @param names 联系人姓名
	 * @param linkAddrs 联系人地址
	 */
	public void addOrUpdateMailLinkman (String send ,String names ,String linkAddrs){
		// Returns at once when both lists are blank; when only one of them is given, the check
		// below also skips all work.
		if(StringUtil.isBlank(names) && StringUtil.isBlank(linkAddrs)){
			return;
		}
		if(StringUtil.isNotEmpty(names) && StringUtil.isNotEmpty(linkAddrs)){
			String[] name = names.split(";");
			String[] linkAddr = linkAddrs.split(";");
			// Pairs run only to the shorter list: names "A;B;C" with addresses "a@x;b@x" give two
			// iterations and C is dropped. String.split also drops trailing empty pieces, so
			// "A;B;" counts as two names.
			for(int i = 0; i< Math.min(name.length, linkAddr.length);i++){
				MailLinkmanPo linkman = mailLinkmanQueryDao.queryByUserIdAndLinkAddr(send, linkAddr[i]);
				// A match is keyed on sender and address only; the stored name is kept even if a
				// different name was passed in.
				if(BeanUtils.isNotEmpty(linkman)){
					linkman.setUpdateTime(new Date());
					mailLinkmanDao.update(linkman);
				}else{
					linkman = new MailLinkmanPo();
					linkman.setId(UniqueIdUtil.getId());
					linkman.setUserId(send);
					linkman.setLinkName(name[i]);
					linkman.setLinkAddress(linkAddr[i]);
					linkman.setCreateTime(new Date());
					linkman.setUpdateTime(new Date());
					mailLinkmanDao.create(linkman);
				}
			}
		}
	}
}
