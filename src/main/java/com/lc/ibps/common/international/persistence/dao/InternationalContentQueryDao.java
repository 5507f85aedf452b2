/*
 * Read DAO for internationalized content rows, each the text of one resource in one language. It
 * adds keyword search, listing by resource and lookup of the existing row that matches a given
 * row.
 */
package com.lc.ibps.common.international.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.common.international.persistence.entity.InternationalContentPo;

import java.util.List;

/**
 * <pre>
 * 描述：国际化内容 查询 DAO 接口
 * </pre>
 */
public interface InternationalContentQueryDao extends IQueryDao<String, InternationalContentPo> {

	/**
	 * 编码或内容含关键字的内容，关键字为空时全部
	 */
	List<InternationalContentPo> queryLeafs(String keyword);

	List<InternationalContentPo> findByResId(String resId);

	/**
	 * 同一资源同一语言的已有内容
	 */
	InternationalContentPo getByPo(InternationalContentPo po);
}
