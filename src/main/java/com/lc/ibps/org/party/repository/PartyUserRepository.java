/*
 * User repository contract built mostly around user-picker dialog queries. Each query4* method
 * pairs a QueryFilter with one scope: an org, a position or a group, in Default, All, Current and
 * Assignation variants. The org and position Current and Assignation forms add an includeSub flag.
 * The Assignation forms take a second id string alongside the single id.
 */
package com.lc.ibps.org.party.repository;

import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.org.party.domain.PartyUser;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;

import java.util.List;
import java.util.Map;

/**
 * <pre>
 * 描述：用户 Repository接口，含选人对话框的各种查询
 * </pre>
 */
public interface PartyUserRepository extends IRepository<String, PartyUserPo, PartyUser> {

	PartyUserPo getByAccount(String account);

	List<PartyUserPo> findDialogUserByParam(Map<String, Object> param, Page page);

	/**
	 * The ...4Role and ...4Post dialog queries take a QueryFilter. findDialogUserByParam4Role and
	 * queryDialogUserByParam4Post also take includeSub, while queryDialogUserByParam4Role does
	 * not.
	 */
	List<PartyUserPo> findDialogUserByParam4Role(QueryFilter queryFilter, String roleId, boolean includeSub);

	List<PartyUserPo> queryDialogUserByParam4Role(QueryFilter queryFilter, String roleId);

	List<PartyUserPo> queryDialogUserByParam4Post(QueryFilter queryFilter, String posId, boolean includeSub);

	List<PartyUserPo> query4OrgDefault(QueryFilter queryFilter, String orgId);

	List<PartyUserPo> query4PositionDefault(QueryFilter queryFilter, String posId);

	List<PartyUserPo> query4OrgAll(QueryFilter queryFilter, String orgId);

	List<PartyUserPo> query4PositionAll(QueryFilter queryFilter, String posId);

	List<PartyUserPo> query4GroupDefault(QueryFilter queryFilter, String groupId);

	List<PartyUserPo> query4GroupAll(QueryFilter queryFilter, String groupId);

	List<PartyUserPo> query4OrgCurrent(QueryFilter queryFilter, String orgId, Boolean includeSub);

	List<PartyUserPo> query4PositionCurrent(QueryFilter queryFilter, String posId, Boolean includeSub);

	List<PartyUserPo> query4GroupCurrent(QueryFilter queryFilter, String groupId);

	List<PartyUserPo> query4OrgAssignation(QueryFilter queryFilter, String orgId, String orgIds, Boolean includeSub);

	List<PartyUserPo> query4PositionAssignation(QueryFilter queryFilter, String positionId, String positionIds, Boolean includeSub);

	List<PartyUserPo> query4GroupAssignation(QueryFilter queryFilter, String groupId, String groupIds);
}
