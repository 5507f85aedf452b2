/*
 * Domain object for subsystems, which form a tree recorded in a dotted path of ids. create and
 * updateInternal recompute the path from the parent before saving, and an update that changes a
 * node's path rewrites the paths of its descendants. Deletion can optionally remove the records
 * found by the node's path.
 */
package com.lc.ibps.org.auth.domain;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.id.UniqueIdUtil;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.org.auth.persistence.dao.SubSystemDao;
import com.lc.ibps.org.auth.persistence.dao.SubSystemQueryDao;
import com.lc.ibps.org.auth.persistence.entity.SubSystemPo;
import com.lc.ibps.org.auth.repository.SubSystemRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：子系统 领域对象
 * </pre>
 */
@Service
public class SubSystem extends AbstractDomain<String, SubSystemPo> {

	private static final long serialVersionUID = -5043327620458119305L;

	private SubSystemDao subSystemDao;
	private SubSystemQueryDao subSystemQueryDao;
	private SubSystemRepository subSystemRepository;

	@Autowired
	public void setSubSystemDao(SubSystemDao subSystemDao) {
		this.subSystemDao = subSystemDao;
	}

	@Autowired
	public void setSubSystemQueryDao(SubSystemQueryDao subSystemQueryDao) {
		this.subSystemQueryDao = subSystemQueryDao;
	}

	@Autowired
	public void setSubSystemRepository(SubSystemRepository subSystemRepository) {
		this.subSystemRepository = subSystemRepository;
	}

	@Override
	public Class<SubSystemPo> getPoClass() {
		return SubSystemPo.class;
	}

	@Override
	protected IDao<String, SubSystemPo> getInternalDao() {
		return subSystemDao;
	}

	@Override
	protected IQueryDao<String, SubSystemPo> getInternalQueryDao() {
		return subSystemQueryDao;
	}

	@Override
	public String getInternalCacheName() {
		return "ibps.res";
	}

	@Override
	public String getShortCacheName() {
		return "ibps.res.short";
	}

	@Override
	public void create(SubSystemPo po) {
		// The id and path are filled in before the insert, since a node's path ends with its own
		// id.
		setPath(po);
		super.create(po);
	}

	@Override
	protected void updateInternal(SubSystemPo po) {
		// The stored record is read before saving so the old path can be compared with the
		// recomputed one; descendants are only touched when a stored record exists and its path
		// changed.
		SubSystemPo old = subSystemRepository.get(po.getId());
		setPath(po);
		super.updateInternal(po);
		if (BeanUtils.isNotEmpty(old) && !po.getPath().equals(old.getPath())) {
			for (SubSystemPo sub : subSystemRepository.findByPath(StringUtil.build(old.getPath(), "."))) {
				// Example: moving node a from root r under r.x turns old path r.a into r.x.a, and
				// descendant r.a.c keeps the suffix .c to become r.x.a.c.
				sub.setPath(StringUtil.build(po.getPath(), sub.getPath().substring(old.getPath().length())));
				// The parent-class updateInternal saves the descendant without this override's
				// path recomputation and nested walk, and each saved descendant is then evicted
				// from the cache.
				super.updateInternal(sub);
				evict(sub.getId());
			}
		}
	}

	/**
	 * path = 上级 path + "." + id，无上级时为 id
	 */
	private void setPath(SubSystemPo po) {
		if (BeanUtils.isEmpty(po.getId())) {
			po.setId(UniqueIdUtil.getId());
		}
		SubSystemPo parent = BeanUtils.isEmpty(po.getParentId()) ? null : subSystemRepository.get(po.getParentId());
		po.setPath(BeanUtils.isEmpty(parent) ? po.getId() : StringUtil.build(parent.getPath(), ".", po.getId()));
	}

	/**
	 * 删除子系统，级联时连同下级子系统
	 */
	public void deleteByIds(String[] ids, boolean cascade) {
		if (BeanUtils.isEmpty(ids)) {
			return;
		}
		if (!cascade) {
			// Without cascade only the listed ids are removed, through the inherited deleteByIds;
			// their descendants stay.
			this.deleteByIds(ids);
			return;
		}
		for (String id : ids) {
			SubSystemPo po = subSystemRepository.get(id);
			if (BeanUtils.isEmpty(po)) {
				continue;
			}
			for (SubSystemPo sub : subSystemRepository.findByPath(po.getPath())) {
				this.delete(sub.getId());
			}
		}
	}
}
