package com.lc.ibps.org.party.repository;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.org.party.domain.PartyEmployee;
import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;
import com.lc.ibps.org.party.persistence.vo.PartyEmployeeVo;

import java.util.List;
import java.util.Map;

/**
 * <pre>
 * 描述：组织员工关系信息 Repository类
 * </pre>
 */
public interface PartyEmployeeRepository extends IRepository<String, PartyEmployeePo, PartyEmployee> {
	/**
	 * 设置查询的org路径
	 */
	void setQueryOrgPath();
	
	/**
	 * 移除线程变量
	 */
	void removeQueryOrgPath();

	/**
	 * 根据id查询员工及其组织信息
	 *
	 * @param id
	 * @return
	 */
	PartyEmployeePo getWithOrg(String id);

	/**
	 * 根据条件查询组织和岗位的关系
	 *
	 * @param filter
	 * @return
	 */
	List<PartyEmployeePo> queryWithOrg(QueryFilter filter);

	/**
	 * 根据条件查询没有关联组织信息的岗位
	 *
	 * @param filter
	 * @return
	 */
	List<PartyEmployeePo> queryWoutOrg(QueryFilter filter);

	/**
	 * 根据条件查询组织负责人（以主岗位为主）
	 *
	 * @param filter
	 * @return
	 */
	List<PartyEmployeePo> queryOrgManager(QueryFilter filter);

	/**
	 * 根据条件查询上级（主岗位和兼职岗位）
	 *
	 * @param filter
	 * @return
	 */
	List<PartyEmployeePo> querySuperior(QueryFilter filter);

	/**
	 * 根据条件查询下级（主岗位和兼职岗位）
	 *
	 * @param filter
	 * @return
	 */
	List<PartyEmployeePo> queryUnder(QueryFilter filter);

	/**
	 * 查询是否可以删除。
	 *
	 * <pre>
	 * 	如果存在子节点，或者已经被流程设置，则不可删除。
	 * </pre>
	 *
	 * @param ids
	 */
	void canDelete(String[] ids);

	/**
	 * 根据组织Id查询组织和岗位的关系
	 *
	 * @param orgId
	 * @return
	 */
	List<PartyEmployeePo> findByOrgId(String orgId);

	/**
	 * 根据组织Id查询组织和岗位的关系
	 *
	 * @param orgIds
	 * @return
	 */
	List<PartyEmployeePo> findByOrgIds(List<String> orgIds);

	/**
	 * 根据条件查询没有关联组织信息的岗位
	 *
	 * @return
	 */
	List<PartyEmployeePo> findWoutOrg();

	/**
	 * 根据条件查询岗位以及员工的关系
	 *
	 * @param filter
	 * @return
	 */
	List<PartyEmployeePo> queryWithOrgForPos(QueryFilter filter);

	/**
	 * 根据账号查询用户
	 *
	 * @param accounts
	 * @param status
	 * @return
	 */
	List<PartyEmployeePo> findUserByAccs(String accounts,String status);

	/**
	 * 根据用户id查询其下级
	 *
	 * @param userId
	 * @return
	 */
	List<PartyEmployeePo> findUnders(String userId);

	/**
	 * 根据用户id查询其上级
	 *
	 * @param userId
	 * @return
	 */
	List<PartyEmployeePo> findSuperiors(String userId);

	/**
	 * 根据岗位Id查询组织和岗位的关系
	 *
	 * @param posId
	 *            岗位ID
	 * @return
	 */
	List<PartyEmployeePo> findByPosId(String posId);

	/**
	 * 根据岗位Id查询组织和岗位的关系
	 *
	 * @param posIds 岗位ID的List
	 * @return
	 */
	List<PartyEmployeePo> findByPosIds(List<String> posIds);

	/**
	 * 加载人员信息
	 *
	 * @param sourceTenantId
	 *            源租户Id
	 * @param accounts
	 *            账号列表
	 * @return
	 */
	List<PartyEmployeeVo> loadEmployees(String sourceTenantId, List<String> accounts);

	/**
	 * 根据Id查询员工信息（带属性）。
	 *
	 * @param id
	 * @return
	 */
	PartyEmployeePo findEmployeesWithAttrById(String id);

	/**
	 * 根据Id列表查询员工信息（带属性）。
	 *
	 * @param ids
	 * @return
	 */
	List<PartyEmployeePo> findEmployeesWithAttrByIds(List<String> ids);

	/**
	 * 根据Id列表查询员工信息，以Map返回。
	 *
	 * @param ids
	 * @return
	 */
	Map<String, PartyEmployeePo> findEmployeesAsMap(List<String> ids);

}
