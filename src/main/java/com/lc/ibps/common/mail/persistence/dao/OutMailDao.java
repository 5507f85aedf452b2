package com.lc.ibps.common.mail.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.common.mail.persistence.entity.OutMailPo;

/**
 * <pre>
 * 描述：OUT_MAIL DAO 接口
 * </pre>
 */
public interface OutMailDao extends IDao<String, OutMailPo> {

	/**
	 * 标为已读
	 */
	void updateByIds(String[] ids);

	/**
	 * 移入文件夹
	 */
	void updateByTypes(String id, String types);
}
