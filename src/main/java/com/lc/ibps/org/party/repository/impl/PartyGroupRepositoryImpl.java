/*
 * Stores user groups through PartyGroupQueryDao under the "ibps.group" cache name. loadCascade
 * returns a group with its member links taken from PartyUserGroupRepository and run through
 * PartyUserGroupBuilder. Alias uniqueness is checked two ways: the deprecated isAliasExist throws,
 * and isExistsOfPair reports the result as a pair. Alias and user lookups go through findByKey
 * with a statement key, its ids key and a parameter map.
 */
package com.lc.ibps.org.party.repository.impl;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.api.org.exception.OrgException;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.I18nUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.db.model.DefaultQueryFilter;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.org.party.builder.PartyUserGroupBuilder;
import com.lc.ibps.org.party.domain.PartyGroup;
import com.lc.ibps.org.party.persistence.dao.PartyGroupQueryDao;
import com.lc.ibps.org.party.persistence.entity.PartyGroupPo;
import com.lc.ibps.org.party.persistence.entity.PartyUserGroupPo;
import com.lc.ibps.org.party.repository.PartyGroupRepository;
import com.lc.ibps.org.party.repository.PartyUserGroupRepository;

import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.util.Pair;
import org.springframework.stereotype.Repository;

/**
 * 
 * <pre> 
 * 描述：用户组 repository接口实现
 * </pre>
 */
@Repository
public class PartyGroupRepositoryImpl extends AbstractRepository<String,PartyGroupPo,PartyGroup> implements PartyGroupRepository {

	private PartyGroupQueryDao partyGroupQueryDao;
	
	private PartyUserGroupRepository partyUserGroupRepository;
	
	@Autowired
	public void setPartyGroupQueryDao(PartyGroupQueryDao partyGroupQueryDao) {
		this.partyGroupQueryDao = partyGroupQueryDao;
	}
	
	@Autowired
	public void setPartyUserGroupRepository(PartyUserGroupRepository partyUserGroupRepository) {
		this.partyUserGroupRepository = partyUserGroupRepository;
	}

	@Override
	public Class<PartyGroupPo> getPoClass() {
		return PartyGroupPo.class;
	}
	
	@Override
	protected IQueryDao<String, PartyGroupPo> getQueryDao() {
		return partyGroupQueryDao;
	}
	
	@Override
	public String getInternalCacheName() {
		return "ibps.group";
	}
	
	@Override
	public PartyGroupPo loadCascade(String id) {
		// A missing group is returned as is, without loading members.
		PartyGroupPo po = get(id);
		if(BeanUtils.isNotEmpty(po)){
			List<PartyUserGroupPo> partyUserGroupPoList = partyUserGroupRepository.findByGroupId(id);
			// The builder runs on the member list before the list is attached to the group.
			PartyUserGroupBuilder.build(partyUserGroupPoList);
			po.setPartyUserGroupPoList(partyUserGroupPoList);
		}
		return po;
	}
	
	/**
	 * 验证用户组别名是否存在。
	 * @param partyGroupPo
	 */
	@Override
	@Deprecated
	public void isAliasExist(PartyGroupPo partyGroupPo) {
		// A new group (blank id) fails if any group has the alias. An existing group fails only if
		// the holder has another id, so saving "g1" with alias "sales" passes when "g1" holds it
		// and throws when "g2" does.
		PartyGroupPo old = partyGroupQueryDao.getByKey("getIdByAlias", partyGroupPo.getGroupAlias());
		if (StringUtil.isBlank(partyGroupPo.getId()) && BeanUtils.isNotEmpty(old)) {
			String errorMsg = I18nUtil.getMessage("com.lc.ibps.org.party.repository.impl.PartyGroupRepositoryImpl.isAliasExist.ex",partyGroupPo.getGroupAlias());
			throw new OrgException(errorMsg);
		}

		if (StringUtil.isNotBlank(partyGroupPo.getId()) && BeanUtils.isNotEmpty(old) && !old.getId().equals(partyGroupPo.getId())) {
			String errorMsg = I18nUtil.getMessage("com.lc.ibps.org.party.repository.impl.PartyGroupRepositoryImpl.isAliasExist.ex",partyGroupPo.getGroupAlias());
			throw new OrgException(errorMsg);
		}
	}

	/**
	 * <pre>
	 * 判断用户组别名是否存在。
	 * </pre>
	 *
	 * @param partyGroupPo 待验证的实体对象。
	 * @return Pair 返回验证的结果对，分别为布尔值和实体对象。
	 */
	@Override
	public Pair<Boolean, Object> isExistsOfPair(PartyGroupPo partyGroupPo) {
		QueryFilter queryFilter = new DefaultQueryFilter();
		// Matches groups with an equal alias, and with an id present excludes the group itself, so
		// an update is not counted against its own row.
		queryFilter.addFilterWithRealValue("GROUP_ALIAS_", partyGroupPo.getGroupAlias(), partyGroupPo.getGroupAlias(), QueryOP.EQUAL);

		if (StringUtil.isNotBlank(partyGroupPo.getId())) {
			queryFilter.addFilterWithRealValue("ID_", partyGroupPo.getId(), partyGroupPo.getId(), QueryOP.NOT_EQUAL);
		}

		List<PartyGroupPo> datas = countExists(queryFilter);
		// True means another group already uses the alias; both outcomes carry the input entity
		// back.
		if (BeanUtils.isNotEmpty(datas)) {
			return Pair.of(true, partyGroupPo);
		}
		return Pair.of(false, partyGroupPo);
	}

	@Override
	public PartyGroupPo getByAlias(String alias) {
		// The alias statement's result is passed through transferPo.
		PartyGroupPo partyGroupPo = partyGroupQueryDao.getByKey("getIdByAlias", alias);
		return transferPo(partyGroupPo);
	}

	@Override
	public List<PartyGroupPo> findByAlias(String aliases) {
		// Splits the comma-separated aliases without trimming; a null string throws
		// NullPointerException.
		return findByKey("findByAlias", "findIdsByAlias", b().a("aliases", Arrays.asList(aliases.split(","))).p());
	}

    /**
     * 根据用户Id查询用户组别。
     */
	@Override
    public List<PartyGroupPo> findByUserId(String userId){
        return findByKey("findByUserId", "findIdsByUserId", b().a("userId", userId).p());
    }
}
