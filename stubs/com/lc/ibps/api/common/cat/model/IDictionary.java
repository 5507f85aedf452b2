/*
 * Stand-in for the IBPS platform's IDictionary (ibps-api-common), written from its callers in this project: the
 * api view of a dictionary item (DictionaryPo implements it); no member is called through it here.
 */
package com.lc.ibps.api.common.cat.model;

/**
 * 数据字典项
 */
public interface IDictionary {
}
