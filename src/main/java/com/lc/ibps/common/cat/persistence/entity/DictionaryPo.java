/*
 * Dictionary item entity: the columns of DictionaryTbl exposed through the IDictionary interface,
 * with no fields of its own.
 */
package com.lc.ibps.common.cat.persistence.entity;

import com.lc.ibps.api.common.cat.model.IDictionary;

/**
 * <pre>
 * 描述：数据字典项 实体对象
 * </pre>
 */
public class DictionaryPo extends DictionaryTbl implements IDictionary {

	private static final long serialVersionUID = 1579246583375199584L;
}
