/*
 * Persists positions and keeps each one's mirror row in the shared party entity table in step.
 * create saves the position and then builds its entity row. updateInternal saves the position,
 * then either updates the existing entity row's name and alias or creates the row if it is
 * missing. The entity row gets its parent, path and sort number from the parent's entity row, and
 * PartyEntity.create then derives its depth from that path.
 */
package com.lc.ibps.org.party.domain;

import com.lc.ibps.api.org.constant.PartyType;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.org.party.builder.PartyEntityBuilder;
import com.lc.ibps.org.party.persistence.dao.PartyPositionDao;
import com.lc.ibps.org.party.persistence.dao.PartyPositionQueryDao;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;
import com.lc.ibps.org.party.persistence.entity.PartyPositionPo;
import com.lc.ibps.org.party.repository.PartyEntityRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：岗位 领域类（基础数据同步新增、更新岗位）
 * </pre>
 */
@Service
public class PartyPosition extends AbstractDomain<String, PartyPositionPo> {

	private static final long serialVersionUID = 4712260395176830142L;

	private PartyPositionDao partyPositionDao;
	private PartyPositionQueryDao partyPositionQueryDao;
	private PartyEntityRepository partyEntityRepository;
	private PartyEntity partyEntity;

	@Autowired
	public void setPartyPositionDao(PartyPositionDao partyPositionDao) {
		this.partyPositionDao = partyPositionDao;
	}

	@Autowired
	public void setPartyPositionQueryDao(PartyPositionQueryDao partyPositionQueryDao) {
		this.partyPositionQueryDao = partyPositionQueryDao;
	}

	@Autowired
	public void setPartyEntityRepository(PartyEntityRepository partyEntityRepository) {
		this.partyEntityRepository = partyEntityRepository;
	}

	@Autowired
	public void setPartyEntity(PartyEntity partyEntity) {
		this.partyEntity = partyEntity;
	}

	@Override
	public Class<PartyPositionPo> getPoClass() {
		return PartyPositionPo.class;
	}

	@Override
	protected IDao<String, PartyPositionPo> getInternalDao() {
		return partyPositionDao;
	}

	@Override
	protected IQueryDao<String, PartyPositionPo> getInternalQueryDao() {
		return partyPositionQueryDao;
	}

	@Override
	public String getInternalCacheName() {
		return "ibps.party";
	}

	@Override
	public void create(PartyPositionPo po) {
		super.create(po);
		// createEntity runs after super.create and writes parentId, alias, party type, path and sn
		// onto the same po it was given.
		createEntity(po);
	}

	@Override
	protected void updateInternal(PartyPositionPo po) {
		super.updateInternal(po);

		// 更新岗位对应的实体对象
		partyEntityRepository.setForUpdate();
		// The for-update flag wraps only this single get and is cleared right after, before any
		// other repository call.
		PartyEntityPo partyEntityPo = partyEntityRepository.get(po.getId());
		partyEntityRepository.removeForUpdate();
		// A position with no mirror row gets one built as on create. An existing row has only its
		// name and alias refreshed, so its path, parent and sort number stay as they were.
		if (BeanUtils.isEmpty(partyEntityPo)) {
			createEntity(po);
		} else {
			partyEntityPo.setName(po.getName());
			partyEntityPo.setAlias(po.getPosAlias());
			partyEntity.update(partyEntityPo);
		}
	}

	/**
	 * 岗位在实体表中的镜像行：路径为上级岗位路径+主键，排序号接在同级之后
	 */
	private void createEntity(PartyPositionPo po) {
		// A blank parentId or "0" means top level. A parent id whose entity row cannot be found is
		// also treated as top level.
		PartyEntityPo parent = StringUtil.isBlank(po.getParentId()) || "0".equals(po.getParentId()) ? null : partyEntityRepository.get(po.getParentId());
		// Normalised here so the sort-number query below and the entity row both see "0" for
		// top-level positions.
		po.setParentId(parent == null ? "0" : parent.getId());
		po.setAlias(po.getPosAlias());
		po.setPartyType(PartyType.POSITION.getValue());
		po.setPath(StringUtil.build(parent == null ? "" : parent.getPath(), po.getId(), "."));
		// The depth passed is the parent's depth plus 1, or 1 at top level. The new position takes
		// the highest sort number among same-type siblings under the same parent, plus one. For
		// example, if that highest number is 4, the new position gets 5.
		po.setSn(partyEntityRepository.getMaxSNByPartyTypeAndDepth(PartyType.POSITION.getValue(), parent == null ? 1 : parent.getDepth() + 1, po.getParentId()) + 1);
		// PartyEntity.create sets the row's depth from the path set above before saving it.
		partyEntity.create(PartyEntityBuilder.buildPartyEntity(po));
	}
}
