package com.lc.ibps.common.international.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.common.international.persistence.entity.InternationalContentPo;

/**
 * <pre>
 * 描述：国际化内容 DAO 接口
 * </pre>
 */
public interface InternationalContentDao extends IDao<String, InternationalContentPo> {

	/**
	 * 删除资源的全部内容
	 */
	void deleteByResId(String resId);
}
