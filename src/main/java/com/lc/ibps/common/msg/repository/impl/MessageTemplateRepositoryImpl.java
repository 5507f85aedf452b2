/*
 * Read-side repository for message templates. It supplies the AbstractRepository base with the PO
 * class, the query DAO and the cache name, and leaves the lookups to the inherited code. The
 * domain type is Object, so no domain object takes part.
 */
package com.lc.ibps.common.msg.repository.impl;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.common.msg.persistence.dao.MessageTemplateQueryDao;
import com.lc.ibps.common.msg.persistence.entity.MessageTemplatePo;
import com.lc.ibps.common.msg.repository.MessageTemplateRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：消息模板 处理Repository接口实现
 * </pre>
 */
@Repository
public class MessageTemplateRepositoryImpl extends AbstractRepository<String, MessageTemplatePo, Object> implements MessageTemplateRepository {
	/**
	 * Set through the injected setter below; null until Spring wires it.
	 */
	private MessageTemplateQueryDao messageTemplateQueryDao;

	@Autowired
	public void setMessageTemplateQueryDao(MessageTemplateQueryDao messageTemplateQueryDao) {
		this.messageTemplateQueryDao = messageTemplateQueryDao;
	}

	@Override
	public Class<MessageTemplatePo> getPoClass() {
		return MessageTemplatePo.class;
	}

	@Override
	protected IQueryDao<String, MessageTemplatePo> getQueryDao() {
		// The only data source handed to the base class; no write DAO is supplied.
		return messageTemplateQueryDao;
	}

	@Override
	public String getInternalCacheName() {
		// Uses the same ibps.sys cache name as the rights domain objects.
		return "ibps.sys";
	}
}
