/*
 * Repository contract for mail deletion records, looked up by the id of the deleted mail.
 */
package com.lc.ibps.common.mail.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.common.mail.domain.MailDelHis;
import com.lc.ibps.common.mail.persistence.entity.MailDelHisPo;

/**
 * <pre>
 * 描述：MAIL_DEL_HIS 资源库接口
 * </pre>
 */
public interface MailDelHisRepository extends IRepository<String, MailDelHisPo, MailDelHis> {

	/**
	 * The full deletion record for a mail id.
	 */
	MailDelHisPo getByMailId(String mailId);

	/**
	 * 邮件删除前所在的文件夹，没有记录时为空串
	 */
	String getTypesByMailId(String mailId);
}
