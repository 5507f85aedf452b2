/*
 * Repository contract for stored mails: a paged per-user list, counts, id lookups by set id, and
 * attachment JSON.
 */
package com.lc.ibps.common.mail.repository;

import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.common.mail.domain.OutMail;
import com.lc.ibps.common.mail.persistence.entity.OutMailPo;

import java.util.List;
import java.util.Map;

/**
 * <pre>
 * 描述：OUT_MAIL 资源库接口
 * </pre>
 */
public interface OutMailRepository extends IRepository<String, OutMailPo, OutMail> {

	/**
	 * Filters come in the params map; page limits the rows returned.
	 */
	List<OutMailPo> queryByUserId(Map<String, Object> params, Page page);

	/**
	 * 用户默认邮件配置下的邮件数，没有配置时为 0
	 */
	int getCountByUserId(String userId);

	/**
	 * Ids of mails with the given set id, narrowed by type.
	 */
	List<String> getEmailIDBySetId(String setId, String type);

	/**
	 * 附件 ID（逗号分隔）转为 [{id, fileName}] JSON
	 */
	String getFileJson(String fileId) throws Exception;

	/**
	 * 收件箱邮件的附件转为 [{id, fileName}] JSON
	 */
	OutMailPo getByID(String id) throws Exception;
}
