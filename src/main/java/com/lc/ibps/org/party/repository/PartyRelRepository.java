/*
 * Repository contract for relations between parties. Each relation has a main party id, a sub
 * party id and a PartyRelType. The contract offers paged listing, existence checks, a manager
 * check and lookups from either side.
 */
package com.lc.ibps.org.party.repository;

import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.api.org.constant.PartyRelType;
import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.org.party.domain.PartyRel;
import com.lc.ibps.org.party.persistence.entity.PartyRelPo;

import java.util.List;

/**
 * <pre>
 * 描述：参与者关系 Repository接口
 * </pre>
 */
public interface PartyRelRepository extends IRepository<String, PartyRelPo, PartyRel> {

	/**
	 * 以 id 为主方的关系分页列表
	 */
	List<PartyRelPo> queryPositionRoleRel(String id, Page page);

	boolean isExistPosRelation(String id, String roleID, String type);

	/**
	 * Looks up the single relation of type biz that runs from mainPid to subPid.
	 */
	PartyRelPo getByMainIdSubIdBiz(String mainPid, String subPid, PartyRelType biz);

	/**
	 * 用户是否为某组织的负责人
	 */
	boolean isOrgManager(String userId);

	List<PartyRelPo> findByMainPidOrSubPid(String mainPid, String subPid);
}
