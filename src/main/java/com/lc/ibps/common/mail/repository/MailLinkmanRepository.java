/*
 * Repository contract for a user's mail contacts.
 */
package com.lc.ibps.common.mail.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.common.mail.domain.MailLinkman;
import com.lc.ibps.common.mail.persistence.entity.MailLinkmanPo;

import java.util.List;

/**
 * <pre>
 * 描述：MAIL_LINKMAN 资源库接口
 * </pre>
 */
public interface MailLinkmanRepository extends IRepository<String, MailLinkmanPo, MailLinkman> {

	/**
	 * One contact of the user with the given address.
	 */
	MailLinkmanPo queryByUserIdAndLinkAddr(String userId, String linkAddr);

	/**
	 * Every contact the user owns.
	 */
	List<MailLinkmanPo> queryByUserId(String userId);
}
