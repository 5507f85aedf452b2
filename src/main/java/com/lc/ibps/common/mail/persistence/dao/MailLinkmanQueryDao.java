/*
 * Read-side contract for mail contacts: one contact by user and address, or all of a user's
 * contacts.
 */
package com.lc.ibps.common.mail.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.common.mail.persistence.entity.MailLinkmanPo;

import java.util.List;

/**
 * <pre>
 * 描述：MAIL_LINKMAN 查询 DAO 接口
 * </pre>
 */
public interface MailLinkmanQueryDao extends IQueryDao<String, MailLinkmanPo> {

	/**
	 * Single-contact lookup keyed on the user and address pair.
	 */
	MailLinkmanPo queryByUserIdAndLinkAddr(String userId, String linkAddr);

	List<MailLinkmanPo> queryByUserId(String userId);
}
