/*
 * Read DAO for internationalization resources arranged by parent ID. It adds lookup by code,
 * listing the children of a parent and counting them.
 */
package com.lc.ibps.common.international.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.common.international.persistence.entity.InternationalResPo;

import java.util.List;

/**
 * <pre>
 * 描述：国际化资源 查询 DAO 接口
 * </pre>
 */
public interface InternationalResQueryDao extends IQueryDao<String, InternationalResPo> {

	InternationalResPo getByCode(String code);

	List<InternationalResPo> findByParentId(String parentId);

	Integer countByParentId(String parentId);
}
