package com.lc.ibps.common.msg.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.common.msg.persistence.entity.MessageTemplatePo;

/**
 * <pre>
 * 描述：消息模板 查询 DAO 接口
 * </pre>
 */
public interface MessageTemplateQueryDao extends IQueryDao<String, MessageTemplatePo> {
}
