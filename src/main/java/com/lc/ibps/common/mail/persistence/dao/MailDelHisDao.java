package com.lc.ibps.common.mail.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.common.mail.persistence.entity.MailDelHisPo;

/**
 * <pre>
 * 描述：MAIL_DEL_HIS DAO 接口
 * </pre>
 */
public interface MailDelHisDao extends IDao<String, MailDelHisPo> {
}
