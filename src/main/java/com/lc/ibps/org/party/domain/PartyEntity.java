/*
 * Maintains the shared entity rows that mirror organisations, positions and employees, with a
 * dotted path, a depth and a sort number. create and updateInternal always recompute depth from
 * the path before delegating, so callers only set the path. evict also clears the organisation
 * cache entry with the same id. moveAsc reads sibling rows of the same parent and party type and
 * swaps sort numbers through updateSn.
 */
package com.lc.ibps.org.party.domain;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.org.party.persistence.dao.PartyEntityDao;
import com.lc.ibps.org.party.persistence.dao.PartyEntityQueryDao;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;
import com.lc.ibps.org.party.persistence.entity.PartyOrgPo;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：参与者实体 领域类，组织、岗位、员工等在实体表中的镜像行（路径、层次、排序号）
 * </pre>
 */
@Service
public class PartyEntity extends AbstractDomain<String, PartyEntityPo> {

	private static final long serialVersionUID = -3563178243719428130L;

	private PartyEntityDao partyEntityDao;
	private PartyEntityQueryDao partyEntityQueryDao;

	@Autowired
	public void setPartyEntityDao(PartyEntityDao partyEntityDao) {
		this.partyEntityDao = partyEntityDao;
	}

	@Autowired
	public void setPartyEntityQueryDao(PartyEntityQueryDao partyEntityQueryDao) {
		this.partyEntityQueryDao = partyEntityQueryDao;
	}

	@Override
	public Class<PartyEntityPo> getPoClass() {
		return PartyEntityPo.class;
	}

	@Override
	protected IDao<String, PartyEntityPo> getInternalDao() {
		return partyEntityDao;
	}

	@Override
	protected IQueryDao<String, PartyEntityPo> getInternalQueryDao() {
		return partyEntityQueryDao;
	}

	@Override
	public String getInternalCacheName() {
		return "ibps.party";
	}

	@Override
	public String getShortCacheName() {
		return "ibps.party.short";
	}

	/**
	 * 新增，层次取自路径（"a.b.c." 为第3层）
	 */
	@Override
	public void create(PartyEntityPo po) {
		// Depth must be set before super.create so the stored row carries it.
		po.setDepth(depthOf(po.getPath()));
		super.create(po);
	}

	/**
	 * 更新，路径变化（如移动）时层次随之改变
	 */
	@Override
	protected void updateInternal(PartyEntityPo po) {
		// Recomputed on every update, so a changed path (for example after a move) always yields a
		// matching depth.
		po.setDepth(depthOf(po.getPath()));
		super.updateInternal(po);
	}

	/**
	 * 清除缓存时也清除组织的缓存（组织连带实体的树信息）
	 */
	@Override
	public void evict(String id) {
		super.evict(id);
		// The organisation cache key is built from the same id under the PartyOrgPo type, so a
		// cached organisation is not left holding stale tree data.
		getCache().evict(getCacheName(), AbstractRepository.getPKString(PartyOrgPo.class, id));
	}

	private int depthOf(String path) {
		// A blank path counts as depth 1. Otherwise the path is split on literal dots, and Java's
		// split drops trailing empty strings, so "a.b.c." gives [a, b, c] and depth 3.
		return StringUtil.isBlank(path) ? 1 : path.split("[.]").length;
	}

	/**
	 * 更新排序号
	 */
	public void updateSn(String id, int sn) {
		// Runs the named "updateSn" statement with id and sn as parameters.
		update("updateSn", id, b().a("id", id).a("sn", sn).p());
	}

	/**
	 * 上移：与同一父节点下排在其前的同类兄弟交换排序号
	 */
	public void moveAsc(String id) {
		PartyEntityPo po = partyEntityQueryDao.get(id);
		if (BeanUtils.isEmpty(po)) {
			return;
		}
		// Only siblings with the same parent and the same party type take part, in the order the
		// query returns them. prev ends as the sibling listed just before id.
		List<PartyEntityPo> siblings = partyEntityQueryDao.findByKey("findByParentIdPartyType",
				b().a("parentId", po.getParentId()).a("partyType", po.getPartyType()).p());
		PartyEntityPo prev = null;
		for (PartyEntityPo sibling : siblings) {
			if (sibling.getId().equals(id)) {
				break;
			}
			prev = sibling;
		}
		// The node is first among its siblings, so there is nothing to swap with.
		if (prev == null) {
			return;
		}
		long sn = sn(po);
		long prevSn = sn(prev);
		// Sort numbers are swapped. For example, 5 and 3 become 3 and 5. If they are equal, say
		// both 4, the node gets 3 and prev keeps 4, so the node still sorts first.
		updateSn(id, (int) (prevSn == sn ? sn - 1 : prevSn));
		updateSn(prev.getId(), (int) sn);
	}

	private long sn(PartyEntityPo po) {
		// A missing sort number counts as 0 in the swap arithmetic.
		return po.getSn() == null ? 0L : po.getSn();
	}
}
