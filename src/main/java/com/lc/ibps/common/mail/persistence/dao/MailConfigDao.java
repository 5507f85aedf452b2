package com.lc.ibps.common.mail.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.common.mail.persistence.entity.MailConfigPo;

/**
 * <pre>
 * 描述：邮件配置 DAO 接口
 * </pre>
 */
public interface MailConfigDao extends IDao<String, MailConfigPo> {
}
