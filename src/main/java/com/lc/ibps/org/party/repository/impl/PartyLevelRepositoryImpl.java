/*
 * Stores account levels through PartyLevelQueryDao under the "ibps.level" cache name. canDelete
 * blocks removal of a level still referenced by positions or organisations. isLevelTypeExits
 * reuses getByTypeAndLevel to keep each pair of party type and level number on at most one record.
 * Lookups bind their arguments into a parameter map under the names each statement expects.
 */
package com.lc.ibps.org.party.repository.impl;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.org.exception.OrgException;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.org.party.domain.PartyLevel;
import com.lc.ibps.org.party.persistence.dao.PartyLevelQueryDao;
import com.lc.ibps.org.party.persistence.entity.PartyLevelPo;
import com.lc.ibps.org.party.persistence.entity.PartyOrgPo;
import com.lc.ibps.org.party.persistence.entity.PartyPositionPo;
import com.lc.ibps.org.party.repository.PartyLevelRepository;
import com.lc.ibps.org.party.repository.PartyOrgRepository;
import com.lc.ibps.org.party.repository.PartyPositionRepository;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：账号等级 repository接口实现
 * </pre>
 */
@Repository
public class PartyLevelRepositoryImpl extends AbstractRepository<String, PartyLevelPo, PartyLevel> implements PartyLevelRepository {

	private PartyLevelQueryDao partyLevelQueryDao;
	private PartyPositionRepository partyPositionRepository;
	private PartyOrgRepository partyOrgRepository;

	@Autowired
	public void setPartyLevelQueryDao(PartyLevelQueryDao partyLevelQueryDao) {
		this.partyLevelQueryDao = partyLevelQueryDao;
	}

	@Autowired
	public void setPartyPositionRepository(PartyPositionRepository partyPositionRepository) {
		this.partyPositionRepository = partyPositionRepository;
	}

	@Autowired
	public void setPartyOrgRepository(PartyOrgRepository partyOrgRepository) {
		this.partyOrgRepository = partyOrgRepository;
	}

	@Override
	public Class<PartyLevelPo> getPoClass() {
		return PartyLevelPo.class;
	}

	@Override
	protected IQueryDao<String, PartyLevelPo> getQueryDao() {
		return partyLevelQueryDao;
	}


	@Override
	public String getInternalCacheName() {
		return "ibps.level";
	}

	@Override
	public List<PartyLevelPo> findByType(String type) {
		// Binds the type under "type" and delegates to the find statement and its ids statement.
		return findByKey("findByType", "findIdsByType", b().a("type", type).p());
	}

	@Override
	public void canDelete(String[] aryIds) {
		// One list is reused for every id and cleared each pass, so each repository call checks
		// exactly one level.
		List<String> levelIds = new ArrayList<>();
		for (String id : aryIds) {
			PartyLevelPo po = get(id);
			// Ids with no stored level are skipped.
			if (BeanUtils.isEmpty(po)) continue;

			// 删除等级之前判断等级是否关联有岗位，如果有，弹出错误提示。
			levelIds.clear();
			levelIds.add(id);
			List<PartyPositionPo> positions = partyPositionRepository.findByLevelIds(levelIds);
			// Positions are checked before organisations, so a level referenced by both gets the
			// position message.
			if (BeanUtils.isNotEmpty(positions)) {
				throw new OrgException(StringUtil.build("等级【", po.getName(), "】下存在岗位关联不能删除"));
			}

			// 删除等级之前判断等级是否关联有组织，如果有，弹出错误提示。
			List<PartyOrgPo> orgs = partyOrgRepository.findByLevelIds(levelIds);
			if (BeanUtils.isNotEmpty(orgs)) {
				throw new OrgException(StringUtil.build("等级【", po.getName(), "】下存在组织关联不能删除"));
			}
		}
	}

	@Override
	public PartyLevelPo getByTypeAndLevel(String partyType, Integer level) {
		// Parameters are named "level" and "type" here, while getByIdAndType binds "id" and
		// "partyType"; each name must match its own statement.
		PartyLevelPo idPo = partyLevelQueryDao.getByKey("getIdByLevelAndType", b().a("level", level).a("type", partyType).p());
		return transferPo(idPo);
	}

	@Override
	public PartyLevelPo getByIdAndType(String id, String partyType) {
		PartyLevelPo idPo = partyLevelQueryDao.getByKey("getByIdAndType", b().a("id", id).a("partyType", partyType).p());
		return transferPo(idPo);
	}

	@Override
	public void isLevelTypeExits(String id, Integer level, String type) {
		// With type "org" and level 3 held by "L1", saving "L1" passes, while "L2" or a new record
		// with an empty id throws ILLEGAL_ACCOUNT_LEVEL_DATA_ALREADY_EXISTS.
		PartyLevelPo oldLevel = getByTypeAndLevel(type, level);

		if (StringUtil.isEmpty(id) && BeanUtils.isNotEmpty(oldLevel)) {
			throw new BaseException(StateEnum.ILLEGAL_ACCOUNT_LEVEL_DATA_ALREADY_EXISTS.getCode(), StateEnum.ILLEGAL_ACCOUNT_LEVEL_DATA_ALREADY_EXISTS.getText());
		}

		if (StringUtil.isNotEmpty(id) && BeanUtils.isNotEmpty(oldLevel) && !id.equals(oldLevel.getId())) {
			throw new BaseException(StateEnum.ILLEGAL_ACCOUNT_LEVEL_DATA_ALREADY_EXISTS.getCode(), StateEnum.ILLEGAL_ACCOUNT_LEVEL_DATA_ALREADY_EXISTS.getText());
		}
	}
}
