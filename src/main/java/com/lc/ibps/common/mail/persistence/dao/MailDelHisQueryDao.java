package com.lc.ibps.common.mail.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.common.mail.persistence.entity.MailDelHisPo;

/**
 * <pre>
 * 描述：MAIL_DEL_HIS 查询 DAO 接口
 * </pre>
 */
public interface MailDelHisQueryDao extends IQueryDao<String, MailDelHisPo> {

	/**
	 * 邮件最近一次删除（移动）前的记录
	 */
	MailDelHisPo getByMailId(String mailId);
}
