package com.lc.ibps.common.mail.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.common.mail.persistence.entity.MailLinkmanPo;

/**
 * <pre>
 * 描述：MAIL_LINKMAN DAO 接口
 * </pre>
 */
public interface MailLinkmanDao extends IDao<String, MailLinkmanPo> {
}
