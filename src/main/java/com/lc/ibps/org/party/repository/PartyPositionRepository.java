package com.lc.ibps.org.party.repository;

import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.org.constant.PartyRelType;
import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.org.party.domain.PartyPosition;
import com.lc.ibps.org.party.persistence.entity.PartyPositionPo;

import java.util.List;

/**
 * <pre>
 * 描述：职位管理 Repository类
 * </pre>
 */
public interface PartyPositionRepository extends IRepository<String, PartyPositionPo, PartyPosition> {

	/**
	 * 根据条件查询岗位（关联岗位职级）
	 * 
	 * @param filter
	 * @return
	 */
	List<PartyPositionPo> queryWithLevelByOrgId(QueryFilter filter);

	/**
	 * 根据职位ID，查询职位以及关联的职位组织以及组织。
	 * 
	 * @param ids
	 * @param page
	 * @return
	 */
	List<PartyPositionPo> queryWithOrgByIds(List<String> ids, Page page);

	/**
	 * 根据职位ID，查询职位以及关联的职位组织以及组织。
	 * 
	 * @param ids
	 * @param subPid
	 * @param mainPost
	 * @param principal
	 * @param page
	 * @return
	 */
	List<PartyPositionPo> queryWithOrgByIds(List<String> ids, String subPid, PartyRelType mainPost, PartyRelType principal, Page page);

	/**
	 * 根据职位ID，查询职位以及关联的职位组织以及组织。
	 * 
	 * @param ids
	 *            岗位ID列表
	 * @param subPid
	 *            员工ID（只取该员工所任岗位）
	 * @param mainPost
	 * @param principal
	 * @return
	 */
	List<PartyPositionPo> queryWithOrgByIds(List<String> ids, String subPid, PartyRelType mainPost, PartyRelType principal);

	/**
	 * 根据分页条件查询职位以及关联的职位组织以及组织。
	 *
	 * @param filter
	 * @return
	 */
	List<PartyPositionPo> queryWithOrg(QueryFilter filter);

	/**
	 * 根据分页条件查询未关联组织的职位。
	 * 
	 * @param filter
	 * @return
	 */
	List<PartyPositionPo> queryOrgIsNull(QueryFilter filter);

	/**
	 * 该别名在业务中是否存在！
	 * 
	 * @param id    	ID，该ID编号下的数据排除掉。
	 * @param alias 别名
	 * @return
	 */
	boolean isExistAlias(String id, String alias);

	/**
	 * 该别名在业务中是否存在！
	 * 
	 * @param alias   别名
	 * @return
	 */
	boolean isExistAlias(String alias);

	/**
	 * 查询是否可以删除。
	 * 
	 * <pre>
	 * 	如果存在子节点，或者已经被流程设置，则不可删除。
	 * </pre>
	 * 
	 * @param ids
	 */
	void canDelete(String... ids);

	/**
	 * 根据职位的别名查询职位。
	 * 
	 * @param alias
	 *            别名
	 * @return
	 */
	PartyPositionPo getByAlias(String alias);

	/**
	 * 
	 * 根据父职位ID，查询职位，并带上组织组织数据。
	 * 
	 * @param parentId 父职位ID
	 * @param page
	 * @return
	 */
	List<PartyPositionPo> queryByParentId(String parentId, Page page);

	/**
	 * 根据父职位ID，查询对应的职位。
	 * 
	 * @param parentId
	 *            父职位ID
	 * @return
	 */
	List<PartyPositionPo> findByParentId(String parentId);

	/**
	 * 根据角色ID获取岗位实例集。
	 * 
	 * @param roleId
	 *            角色ID
	 * @return 岗位实例集。
	 */
	List<PartyPositionPo> findByRoleId(String roleId);

	/**
	 * 根据用户ID获取岗位实例集。
	 * 
	 * @param userId
	 *            用户ID
	 * @return 岗位实例集。
	 */
	List<PartyPositionPo> findByUserId(String userId);

	/**
	 * 根据用户ID查询用户的主岗位。
	 * 
	 * @param userId
	 *            用户ID
	 * @return 主岗位。
	 */
	PartyPositionPo findMainPostByUserId(String userId);

	/**
	 * 根据组织Id查询岗位实例集。
	 * 
	 * @param orgId
	 *            组织实例ID
	 * @return
	 */
	List<PartyPositionPo> findByOrgId(String orgId);

	/**
	 * 根据组织Id查询岗位实例集。
	 * 
	 * @param orgIds
	 *            组织实例ID ID列表
	 * @return
	 */
	List<PartyPositionPo> findByOrgIds(List<String> orgIds);

	/**
	 * 根据岗位职级ID查询岗位实例集。
	 * 
	 * @param levelIds
	 *            岗位职级ID
	 * @return
	 */
	List<PartyPositionPo> findByLevelIds(List<String> levelIds);

	/**
	 * 根据角色ID和岗位ID，获取岗位。
	 * 
	 * @param roleId
	 *            角色ID
	 * @param positionId
	 *            岗位ID
	 * @return
	 */
	PartyPositionPo getByRoleIdAndPositionId(String roleId, String positionId);
}
