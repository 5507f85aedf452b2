/*
 * Read-side contract for mail configurations that adds per-user lookups to the generic query DAO.
 */
package com.lc.ibps.common.mail.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.common.mail.persistence.entity.MailConfigPo;

import java.util.List;

/**
 * <pre>
 * 描述：邮件配置 查询 DAO 接口
 * </pre>
 */
public interface MailConfigQueryDao extends IQueryDao<String, MailConfigPo> {

	/**
	 * 用户的邮件配置，默认配置在前
	 */
	List<MailConfigPo> getDefault(String userId);

	/**
	 * All configurations of the user, in no stated order.
	 */
	List<MailConfigPo> getByUserId(String userId);
}
