/*
 * Query DAO for message templates. It adds no statements and only points the inherited MyBatis
 * queries at the MessageTemplatePo namespace.
 */
package com.lc.ibps.common.msg.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.common.msg.persistence.dao.MessageTemplateQueryDao;
import com.lc.ibps.common.msg.persistence.entity.MessageTemplatePo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：消息模板 查询 DAO 实现类
 * </pre>
 */
@Repository
public class MessageTemplateQueryDaoImpl extends MyBatisQueryDaoImpl<String, MessageTemplatePo> implements MessageTemplateQueryDao {

	private static final long serialVersionUID = 1L;

	@Override
	public String getNamespace() {
		// Statement ids are looked up under this class name.
		return MessageTemplatePo.class.getName();
	}
}
