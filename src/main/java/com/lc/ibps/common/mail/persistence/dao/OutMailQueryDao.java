/*
 * Read-side contract for stored mails: paged listing per user, a count per account, and server ids
 * per account folder.
 */
package com.lc.ibps.common.mail.persistence.dao;

import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.common.mail.persistence.entity.OutMailPo;

import java.util.List;
import java.util.Map;

/**
 * <pre>
 * 描述：OUT_MAIL 查询 DAO 接口
 * </pre>
 */
public interface OutMailQueryDao extends IQueryDao<String, OutMailPo> {

	/**
	 * 按用户（及文件夹 types）查询邮件，新邮件在前
	 */
	List<OutMailPo> queryByUserId(Map<String, Object> params, Page page);

	/**
	 * Number of mails stored for the given account.
	 */
	int getCountBySetId(String setId);

	/**
	 * 账户某文件夹中邮件的服务器标识，新邮件在前
	 */
	List<String> getEmailIDBySetId(String setId, String type);
}
