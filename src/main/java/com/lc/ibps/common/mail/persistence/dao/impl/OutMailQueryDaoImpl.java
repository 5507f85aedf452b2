/*
 * Read-only queries over OUT_MAIL, each statement name resolved against the OutMailPo namespace: a
 * paged per-user list, a count by set id and a list of ids by set id.
 */
package com.lc.ibps.common.mail.persistence.dao.impl;

import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.base.framework.helper.MapBuilder;
import com.lc.ibps.common.mail.persistence.dao.OutMailQueryDao;
import com.lc.ibps.common.mail.persistence.entity.OutMailPo;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：OUT_MAIL 查询 DAO 实现类
 * </pre>
 */
@Repository
public class OutMailQueryDaoImpl extends MyBatisQueryDaoImpl<String, OutMailPo> implements OutMailQueryDao {

	private static final long serialVersionUID = 4509817234509817234L;

	@Override
	public String getNamespace() {
		return OutMailPo.class.getName();
	}

	@Override
	public List<OutMailPo> queryByUserId(Map<String, Object> params, Page page) {
		return findByKey("queryByUserId", params, page);
	}

	@Override
	public int getCountBySetId(String setId) {
		// The count statement must yield a value, because the Integer from selectOne is unboxed to
		// int.
		return getSqlSession().<Integer>selectOne(sqlKey("getCountBySetId"), setId);
	}

	@Override
	public List<String> getEmailIDBySetId(String setId, String type) {
		// Both arguments go in one map under the keys setId and type, the names the mapped
		// statement reads.
		return getSqlSession().selectList(sqlKey("getEmailIDBySetId"), new MapBuilder().a("setId", setId).a("type", type).p());
	}
}
