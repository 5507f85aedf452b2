/*
 * Lookup contract for the outward user model, whose rows join user and employee data.
 * DefaultPartyUserRepositoryImpl answers every method through named query statements. It covers
 * single-user lookups, dialog and parameter searches, relation, party and attribute searches, and
 * role-based searches.
 */
package com.lc.ibps.org.party.repository;

import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.org.party.domain.PartyUser;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyUserPo;

import java.util.List;
import java.util.Map;

/**
 * <pre>
 * 描述：用户（对外模型，带员工的姓名、状态与时间）Repository接口，供登录与用户服务
 * </pre>
 */
public interface DefaultPartyUserRepository extends IRepository<String, DefaultPartyUserPo, PartyUser> {

	/**
	 * In DefaultPartyUserRepositoryImpl these four run findByParams on one property and return the
	 * first matching row, or null when none match.
	 */
	DefaultPartyUserPo getByAccount(String account);

	DefaultPartyUserPo getByWcAccount(String wcAccount);

	DefaultPartyUserPo getByEmail(String email);

	DefaultPartyUserPo getByMobile(String mobile);

	List<DefaultPartyUserPo> findDialogUserByParam(Map<String, Object> params, Page page);

	/**
	 * 按用户属性查询：account、name、email、mobile、wcAccount、status、orgId、positionId（LIKE 模式）
	 */
	List<DefaultPartyUserPo> findByParams(Map<String, Object> params);

	/**
	 * id 为关系主方，查作为从方的用户；relTypeKey 为空时不限关系类型
	 */
	List<DefaultPartyUserPo> findByCurrUserIdRelType(String id, String partyType, String relTypeKey);

	/**
	 * id 为关系从方，查作为主方的用户；relTypeKey 为空时不限关系类型
	 */
	List<DefaultPartyUserPo> findByRelUserIdRelType(String id, String partyType, String relTypeKey);

	/**
	 * 组织（partyId 为空时为无组织）或岗位下的用户
	 */
	List<DefaultPartyUserPo> findByParty(String partyType, String partyId);

	List<DefaultPartyUserPo> findByAttrKeyValue(String key, Object value);

	/**
	 * json 为 {属性key: 值}，各扩展属性都相符的用户
	 */
	List<DefaultPartyUserPo> findByPartyAttrParam(String json);

	/**
	 * json 为 {用户属性: 值}，见 {@link #findByParams(Map)}
	 */
	List<DefaultPartyUserPo> findByUserAttrParam(String json);

	/**
	 * 有该角色（直接分配，或经所在组织、所任岗位）的用户的主键，逗号分隔
	 */
	String findUserByRoleId(String roleId);

	/**
	 * Returns full rows for users holding the role. findUserByRoleId builds its comma-joined id
	 * string from this list.
	 */
	List<DefaultPartyUserPo> findByRoleId(String roleId);

	/**
	 * 参数 roleIds 为角色主键列表（无则不限），分页
	 */
	List<DefaultPartyUserPo> queryByRoleIds(QueryFilter queryFilter);
}
