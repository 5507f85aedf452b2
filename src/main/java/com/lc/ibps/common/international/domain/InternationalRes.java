/*
 * Manages the resource nodes that form the tree behind dotted content codes. deleteByCascade
 * removes nodes only when none of them has children: for each id it checks for child nodes and
 * deletes that node's content rows. Once every id passes, the nodes themselves are deleted and the
 * locale cache entry is evicted. A node with children stops the whole call with an error that
 * names it.
 */
package com.lc.ibps.common.international.domain;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.common.international.persistence.dao.InternationalContentDao;
import com.lc.ibps.common.international.persistence.dao.InternationalResDao;
import com.lc.ibps.common.international.persistence.dao.InternationalResQueryDao;
import com.lc.ibps.common.international.persistence.entity.InternationalResPo;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 
 * <pre> 
 * 描述：国际化资源
 * </pre>
 */
@Service
public class InternationalRes extends AbstractDomain<String, InternationalResPo> {

	private static final long serialVersionUID = -1156942482933714388L;

	@Autowired
	public void setInternationalResDao(InternationalResDao internationalResDao) {
		this.internationalResDao = internationalResDao;
	}

	@Autowired
	public void setInternationalResQueryDao(InternationalResQueryDao internationalResQueryDao) {
		this.internationalResQueryDao = internationalResQueryDao;
	}

	@Autowired
	public void setInternationalContentDao(InternationalContentDao internationalContentDao) {
		this.internationalContentDao = internationalContentDao;
	}

	private InternationalResDao internationalResDao;
	private InternationalResQueryDao internationalResQueryDao;
	/**
	 * Used only to delete content rows by resource id before their nodes go.
	 */
	private InternationalContentDao internationalContentDao;

	@Override
	protected void init() {

	}

	@Override
	public Class<InternationalResPo> getPoClass() {
		return InternationalResPo.class;
	}

	@Override
	protected IQueryDao<String, InternationalResPo> getInternalQueryDao() {
		return this.internationalResQueryDao;
	}

	@Override
	protected IDao<String, InternationalResPo> getInternalDao() {
		return this.internationalResDao;
	}

	@Override
	public String getInternalCacheName() {
		return "ibps.international";
	}

	/**
	 * Children are checked before anything is deleted, so passing a parent with its child in one
	 * array always fails: the child still exists when the parent is checked, whatever the order.
	 */
	public void deleteByCascade(String[] ids) {
		InternationalResPo currentRes = null;
		for (int i = 0; i < ids.length; i++) {
			String id = ids[i];
			List<InternationalResPo> childs = this.internationalResQueryDao.findByParentId(id);
			if (CollectionUtils.isNotEmpty(childs)) {
				// The node is loaded only to put its name into the error message.
				currentRes = this.internationalResQueryDao.get(id);
				throw new BaseException(StateEnum.ERROR_INTERNATIONAL_RESOURCES_EXIST_AT_A_LOWER_LEVEL_CANNOT_DELETE.getCode(),
						String.format(StateEnum.ERROR_INTERNATIONAL_RESOURCES_EXIST_AT_A_LOWER_LEVEL_CANNOT_DELETE.getText(), currentRes.getName()), new Object[]{currentRes.getName()});
			}
			// Runs per id as it passes its check, so content rows of ids before a failing one have
			// already been sent for deletion when the exception is thrown.
			this.internationalContentDao.deleteByResId(id);
		}

		// Reached only when no id had children; all nodes are removed in one call.
		this.deleteByIds(ids);
		// Evicts the locale entry so content deleted above is not served from the cache.
		getCache().evict(getInternalCacheName(), new String[]{"ibps-international-locales"});
	}
}
