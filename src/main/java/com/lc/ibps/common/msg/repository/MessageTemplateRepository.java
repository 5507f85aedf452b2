package com.lc.ibps.common.msg.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.common.msg.persistence.entity.MessageTemplatePo;

/**
 * <pre>
 * 描述：消息模板 处理Repository（本项目只读取、预热缓存，无领域写操作）
 * </pre>
 */
public interface MessageTemplateRepository extends IRepository<String, MessageTemplatePo, Object> {
}
