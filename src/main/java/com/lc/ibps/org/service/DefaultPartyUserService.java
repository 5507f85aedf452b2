/*
 * Spring service that answers user lookups over an organisation model of orgs, positions, roles,
 * groups and user-to-user relations, mostly by delegating to six injected repositories. Most
 * public methods first check their arguments through PartyParamsValidator, then fetch persistence
 * objects and turn them into User lists through cast2User, castEntity2User or castEmployee2User.
 * Relation queries walk user-to-user links either a fixed number of levels or down to the ends of
 * each chain. Superior and subordinate queries go from a user to their employee record, then to
 * that record's org, and then move up the org's dot-separated path or down by depth. The only
 * state is the repository fields, which are set once by the setters.
 */
package com.lc.ibps.org.service;

import com.lc.ibps.api.base.model.PartyEntity;
import com.lc.ibps.api.base.model.User;
import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.api.org.constant.PartyRelType;
import com.lc.ibps.api.org.constant.PartyType;
import com.lc.ibps.api.org.constant.RelationDirection;
import com.lc.ibps.api.org.constant.UserStatus;
import com.lc.ibps.api.org.service.IPartyUserService;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.core.util.time.DateUtil;
import com.lc.ibps.org.auth.persistence.entity.UserSecurityPo;
import com.lc.ibps.org.auth.repository.UserSecurityRepository;
import com.lc.ibps.org.party.builder.PartyParamsValidator;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyRolePo;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyUserPo;
import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;
import com.lc.ibps.org.party.persistence.entity.PartyUserGroupPo;
import com.lc.ibps.org.party.repository.DefaultPartyRoleRepository;
import com.lc.ibps.org.party.repository.DefaultPartyUserRepository;
import com.lc.ibps.org.party.repository.PartyEmployeeRepository;
import com.lc.ibps.org.party.repository.PartyEntityRepository;
import com.lc.ibps.org.party.repository.PartyUserGroupRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("partyUserService")
public class DefaultPartyUserService implements IPartyUserService {

	private PartyEntityRepository partyEntityRepository;
	private DefaultPartyUserRepository defaultPartyUserRepository;
	private UserSecurityRepository userSecurityRepository;
	/**
	 * Employee records keyed by user id; get(userId) gives the group id that locates the user's
	 * org, and findByOrgId lists the members of an org.
	 */
	private PartyEmployeeRepository defaultPartyEmployeeRepository;
	private PartyUserGroupRepository partyUserGroupRepository;
	private DefaultPartyRoleRepository defaultPartyRoleRepository;

	@Autowired
	public void setPartyEntityRepository(PartyEntityRepository partyEntityRepository) {
		this.partyEntityRepository = partyEntityRepository;
	}

	@Autowired
	public void setDefaultPartyUserRepository(DefaultPartyUserRepository defaultPartyUserRepository) {
		this.defaultPartyUserRepository = defaultPartyUserRepository;
	}

	@Autowired
	public void setUserSecurityRepository(UserSecurityRepository userSecurityRepository) {
		this.userSecurityRepository = userSecurityRepository;
	}

	@Autowired
	public void setDefaultPartyEmployeeRepository(PartyEmployeeRepository defaultPartyEmployeeRepository) {
		this.defaultPartyEmployeeRepository = defaultPartyEmployeeRepository;
	}

	@Autowired
	public void setPartyUserGroupRepository(PartyUserGroupRepository partyUserGroupRepository) {
		this.partyUserGroupRepository = partyUserGroupRepository;
	}

	@Autowired
	public void setDefaultPartyRoleRepository(DefaultPartyRoleRepository defaultPartyRoleRepository) {
		this.defaultPartyRoleRepository = defaultPartyRoleRepository;
	}

	@Override
	public User getById(String userId) {
		// The message is what PartyParamsValidator reports when the id is missing, so an empty id
		// never reaches the repository.
		PartyParamsValidator.paramValidateObject(userId, "用户ID为空");
		return defaultPartyUserRepository.get(userId);
	}

	@Override
	public User getByAccount(String account) {
		PartyParamsValidator.paramValidateObject(account, "用户Account为空");
		return defaultPartyUserRepository.getByAccount(account);
	}

	public User getByWcAccount(String wcAccount) {
		PartyParamsValidator.paramValidateObject(wcAccount, "用户微信号为空");
		return defaultPartyUserRepository.getByWcAccount(wcAccount);
	}

	public boolean isSuperUser(String account) {
		PartyParamsValidator.paramValidateObject(account, "用户Account为空");
		DefaultPartyUserPo defaultUser = defaultPartyUserRepository.getByAccount(account);
		// The looked-up user is checked too, so an unknown account goes through the validator with
		// "user does not exist" instead of failing at isSuper().
		PartyParamsValidator.paramValidateObject(defaultUser, "用户不存在");
		return defaultUser.isSuper();
	}

	public boolean isDeleted(String userId) {
		PartyParamsValidator.paramValidateObject(userId, "用户ID为空");
		DefaultPartyUserPo userPo = defaultPartyUserRepository.get(userId);
		// A user that cannot be found counts as deleted, so an unknown id returns true just like a
		// row whose status is DELETED.
		if (BeanUtils.isEmpty(userPo)||UserStatus.DELETED.getValue().equals(userPo.getStatus())) {
			return true;
		}
		return false;
	}

	public List<User> queryDialogUserByParams(Map<String, Object> params, Page page) {
		List<DefaultPartyUserPo> users = defaultPartyUserRepository.findDialogUserByParam(params, page);
		return cast2User(users);
	}

	public List<User> findAll() {
		List<DefaultPartyUserPo> users = defaultPartyUserRepository.findAll();
		return cast2User(users);
	}

	public List<User> findByParams(Map<String, Object> params) {
		if (params.containsKey("positionId")) {
			// Wraps the value in wildcards, e.g. "p1" becomes "%p1%", and writes it back into the
			// caller's map; passing the same map twice wraps it again.
			params.put("positionId", StringUtil.build("%", params.get("positionId"), "%"));
		}
		List<DefaultPartyUserPo> users = defaultPartyUserRepository.findByParams(params);
		return cast2User(users);
	}

	public List<User> findByUserRelation(String account, String partyRelType, String relPartyName, int relLevel, boolean isRecursion) {
		PartyParamsValidator.paramValidateObject(account, "用户account为空");
		PartyParamsValidator.partyRelTypeValidate(partyRelType);
		PartyParamsValidator.partyRelTypeNameValidate(relPartyName);
		PartyParamsValidator.partyRelLevelValidate(relLevel);
		List<User> list = new ArrayList<User>();
		// An unknown account gives an empty ArrayList rather than an error, after all arguments
		// have passed validation.
		DefaultPartyUserPo user = defaultPartyUserRepository.getByAccount(account);
		if (BeanUtils.isEmpty(user)) {
			return list;
		}
		PartyRelType relType = PartyRelType.get(partyRelType);
		if (isRecursion) {// 递归查找
			List<User> relEntityList = null;
			List<DefaultPartyUserPo> relUserList = null;
			// When relPartyName equals the relation type's current name, the user sits on the
			// current side and the partner users are found with findByCurrUserIdRelType; any other
			// name treats the user as the related side and uses findByRelUserIdRelType.
			if (relPartyName.equals(relType.currentName())) { // user1.user2
				                                                                          // user1是当前user
				relUserList = defaultPartyUserRepository.findByCurrUserIdRelType(user.getUserId(), PartyType.EMPLOYEE.getValue(), relType.key());
				relEntityList = cast2User(relUserList);
				// 递归查找list为实体下的直接关系实体集合
				findByUserRelationRecursion(relEntityList, true, user.getUserId(), PartyType.EMPLOYEE.getValue(), relType.key(), list);
			} else { // user2.user1，user1是关系实体
				relUserList = defaultPartyUserRepository.findByRelUserIdRelType(user.getUserId(), PartyType.EMPLOYEE.getValue(), relType.key());
				relEntityList = cast2User(relUserList);
				findByUserRelationRecursion(relEntityList, false, user.getUserId(), PartyType.EMPLOYEE.getValue(), relType.key(), list);
			}
		} else {// 向上向下按级查找
			// Level mode returns only the users exactly relLevel hops away, while recursion mode
			// above returns only the last user of each chain.
			findByUserRelationByLevel(user.getUserId(), PartyType.EMPLOYEE.getValue(), relType, relPartyName, relLevel, list);
		}
		return list;
	}

	/**
	 * Gets id's direct partners in the chosen direction and, once relLevel has dropped to 1 or
	 * below, appends them to the shared list; otherwise it recurses from each partner with
	 * relLevel - 1. For example, with relLevel 2, if A links to B and C, the result holds the
	 * partners of B and of C but not B or C themselves. A user reached along two paths is added
	 * once per path.
	 */
	private void findByUserRelationByLevel(String id, String partyType, PartyRelType relType, String relPartyName, int relLevel, List<User> list) {
		List<User> entityList = null;
		List<DefaultPartyUserPo> entitys = null;
		if (relPartyName.equals(relType.currentName())) {
			entitys = defaultPartyUserRepository.findByCurrUserIdRelType(id, partyType, relType.key());
			entityList = cast2User(entitys);
		} else {
			entitys = defaultPartyUserRepository.findByRelUserIdRelType(id, partyType, relType.key());
			entityList = cast2User(entitys);
		}
		// 如果想要的级别等于1，就返回list
		if (relLevel <= 1) {
			// Levels of 1 or below stop here, so a level of 0 behaves the same as 1.
			list.addAll(entityList);
			return;
		}
		for (User entity : entityList) {
			findByUserRelationByLevel(entity.getUserId(), partyType, relType, relPartyName, relLevel - 1, list);
		}
	}

	/**
	 * 递归查找list为实体下的所有关系实体，party1表示关系实体为user实体（实体1/2）
	 */
	private void findByUserRelationRecursion(List<User> relUserList, boolean party1, String id, String partyType, String key, List<User> list) {
		// Depth-first walk: for each user it queries the next partners in the same direction, and
		// a user with no further partners is a leaf and is added to the shared list. For example,
		// with chains A→B→C and A→D, starting from [B, D] the list gets C and D, and B is left out
		// because it has a partner.
		for (User u : relUserList) {/*
								 * 遍历找到每一条数据的上级（父user）
								 * 查出的上级为空时就加入list结束，不为空的话就判断它是否有上级。 直到所有分线的父user都为空。
								 */
			List<User> _relEntityList = null;
			List<DefaultPartyUserPo> entitys = null;
			if (party1) {
				entitys = defaultPartyUserRepository.findByCurrUserIdRelType(u.getUserId(), partyType, key);
				_relEntityList = cast2User(entitys);
			} else {
				entitys = defaultPartyUserRepository.findByRelUserIdRelType(u.getUserId(), partyType, key);
				_relEntityList = cast2User(entitys);
			}
			// 判断当前递归的父setlist数量是否为空，为空就返回list
			if (_relEntityList.size() == 0) {
				list.add(u);
				continue;
			}
			findByUserRelationRecursion(_relEntityList, party1, u.getUserId(), partyType, key, list);
		}
	}

	/**
	 * Resolves user, then employee, then org, returning an empty list if any step is missing.
	 * "equal" takes the employees linked to the user's own org by ORG_MANAGER. "up" does the same
	 * for the org relLevel steps up the path. "down" gathers them from every ORG entity at depth +
	 * relLevel under the path. Any other pattern leaves entitys null, and castEntity2User turns
	 * that into an empty list.
	 */
	public List<User> findSupOrSubByUserId(String userId, int relLevel, String pattern) {
		PartyParamsValidator.paramValidateObject(userId, "用户userId为空");
		PartyParamsValidator.partyRelLevelValidate(relLevel);

		List<PartyEntityPo> entitys = null;
		DefaultPartyUserPo user = defaultPartyUserRepository.get(userId);
		if (BeanUtils.isEmpty(user)) {
			return Collections.emptyList();
		}

		PartyEmployeePo employee = defaultPartyEmployeeRepository.get(userId);
		if (BeanUtils.isEmpty(employee)) {
			return Collections.emptyList();
		}

		PartyEntity entity = partyEntityRepository.get(employee.getGroupID());
		if (BeanUtils.isEmpty(entity)) {
			return Collections.emptyList();
		}

		if ("equal".equalsIgnoreCase(pattern)) {// 同级
			entitys = partyEntityRepository.findByCurrEntityIdRelType(entity.getId(), PartyType.EMPLOYEE.getValue(), PartyRelType.ORG_MANAGER.key());
		} else if ("up".equalsIgnoreCase(pattern)) {// 向上
			// Returns empty when there is no ancestor that far up, including when the user's org
			// is a root.
			entity = getEntityByUpLevel(entity, relLevel);
			if (BeanUtils.isEmpty(entity)) {
				return Collections.emptyList();
			}
			entitys = partyEntityRepository.findByCurrEntityIdRelType(entity.getId(), PartyType.EMPLOYEE.getValue(), PartyRelType.ORG_MANAGER.key());
		} else if ("down".equalsIgnoreCase(pattern)) {// 向下
			// The target depth is the org's own depth plus relLevel, e.g. an org at depth 2 with
			// relLevel 1 asks for ORG entities at depth 3 under its path.
			List<PartyEntityPo> entitysTmp = partyEntityRepository.findByPathDepthPartyType(entity.getPath(), entity.getDepth() + relLevel, PartyType.ORG.getValue());
			if (BeanUtils.isEmpty(entitysTmp)) {
				return Collections.emptyList();
			}
			entitys = new ArrayList<PartyEntityPo>();
			for (PartyEntity partyEntity : entitysTmp) {
				// Orgs without managers are skipped; managers found under several orgs are
				// concatenated in the order of entitysTmp.
				List<PartyEntityPo> entitysTmp_ = partyEntityRepository.findByCurrEntityIdRelType(partyEntity.getId(), PartyType.EMPLOYEE.getValue(),
						PartyRelType.ORG_MANAGER.key());
				if (BeanUtils.isEmpty(entitysTmp_)) {
					continue;
				}
				entitys.addAll(entitysTmp_);
			}
		}
		// The entity ids returned by the relation query are loaded as user ids, one repository
		// call per entity.
		return castEntity2User(entitys);
	}

	private PartyEntity getEntityByUpLevel(final PartyEntity entity, final int relLevel) {
		// A parent id of "0" marks a root, which has nothing above it.
		if ("0".equals(entity.getParentId())) {
			return null;
		}
		// StringUtil.build joins "\\" and "." into the regex "\\.", so the path splits on literal
		// dots.
		String[] pathArr = entity.getPath().split(StringUtil.build("\\", "."));// 转义
		int realLevel = pathArr.length;
		// Counts back from the last path segment. For path "a.b.c.d", realLevel is 4, so relLevel
		// 1 gives index 2 ("c"), relLevel 3 gives index 0 ("a"), and relLevel 4 gives index -1,
		// which falls through to null. The second test is what keeps the index non-negative.
		if ((realLevel + 1) >= relLevel && (realLevel - 1 - relLevel >= 0)) {
			int index = realLevel - 1 - relLevel;
			String entityId = pathArr[index];
			return partyEntityRepository.get(entityId);
		} else {
			return null;
		}
	}

	public List<User> findSupOrSubByAccount(String account, int relLevel, String pattern) {
		PartyParamsValidator.paramValidateObject(account, "用户account为空");
		// relLevel and pattern are checked only inside findSupOrSubByUserId, after the account has
		// been resolved.
		DefaultPartyUserPo user = defaultPartyUserRepository.getByAccount(account);
		if (BeanUtils.isEmpty(user)) {
			return Collections.emptyList();
		}
		return findSupOrSubByUserId(user.getUserId(), relLevel, pattern);
	}

	/**
	 * Moves through orgs the same way as findSupOrSubByUserId, but collects all employees of each
	 * target org through findByOrgId instead of only the org's managers, and loads each employee
	 * id as a user.
	 */
	public List<User> findSupOrSubUserByUserId(String userId, int relLevel, String pattern) {
		PartyParamsValidator.paramValidateObject(userId, "用户userId为空");
		PartyParamsValidator.partyRelLevelValidate(relLevel);

		List<PartyEmployeePo> entitys = null;
		DefaultPartyUserPo user = defaultPartyUserRepository.get(userId);
		if (BeanUtils.isEmpty(user)) {
			return Collections.emptyList();
		}

		PartyEmployeePo employee = defaultPartyEmployeeRepository.get(userId);
		if (BeanUtils.isEmpty(employee)) {
			return Collections.emptyList();
		}

		PartyEntity entity = partyEntityRepository.get(employee.getGroupID());
		if (BeanUtils.isEmpty(entity)) {
			return Collections.emptyList();
		}

		if ("equal".equalsIgnoreCase(pattern)) {// 同级
			entitys = defaultPartyEmployeeRepository.findByOrgId(entity.getId());
		} else if ("up".equalsIgnoreCase(pattern)) {// 向上
			entity = getEntityByUpLevel(entity, relLevel);
			if (BeanUtils.isEmpty(entity)) {
				return Collections.emptyList();
			}
			entitys = defaultPartyEmployeeRepository.findByOrgId(entity.getId());
		} else if ("down".equalsIgnoreCase(pattern)) {// 向下
			List<PartyEntityPo> entitysTmp = partyEntityRepository.findByPathDepthPartyType(entity.getPath(), entity.getDepth() + relLevel, PartyType.ORG.getValue());
			if (BeanUtils.isEmpty(entitysTmp)) {
				return Collections.emptyList();
			}
			entitys = new ArrayList<PartyEmployeePo>();
			for (PartyEntity partyEntity : entitysTmp) {
				// Orgs that have no members are skipped, and the member lists of the remaining
				// orgs are appended in turn.
				List<PartyEmployeePo> entitysTmp_ = defaultPartyEmployeeRepository.findByOrgId(partyEntity.getId());
				if (BeanUtils.isEmpty(entitysTmp_)) {
					continue;
				}
				entitys.addAll(entitysTmp_);
			}
		}
		return castEmployee2User(entitys);
	}

	public List<User> findSupOrSubUserByAccount(String account, int relLevel, String pattern) {
		PartyParamsValidator.paramValidateObject(account, "用户account为空");
		DefaultPartyUserPo user = defaultPartyUserRepository.getByAccount(account);
		if (BeanUtils.isEmpty(user)) {
			return Collections.emptyList();
		}
		return findSupOrSubUserByUserId(user.getUserId(), relLevel, pattern);
	}

	public List<User> findByUserRelation(String account, String relTypeKey, String relPartyName) {
		PartyParamsValidator.paramValidateObject(account, "用户Account为空");
		PartyParamsValidator.partyRelTypeValidate(relTypeKey);
		PartyParamsValidator.paramValidateObject(relPartyName, "relPartyName为空");
		User user = defaultPartyUserRepository.getByAccount(account);
		if (BeanUtils.isEmpty(user)) {
			return Collections.emptyList();
		}
		return findByUserIdRelation(user.getUserId(), relTypeKey, relPartyName);
	}

	public List<User> findByUserIdRelation(String userId, String relTypeKey, String relPartyName) {
		PartyParamsValidator.paramValidateObject(userId, "用户userId为空");
		PartyParamsValidator.partyRelTypeValidate(relTypeKey);
		PartyParamsValidator.paramValidateObject(relPartyName, "relPartyName为空");
		List<DefaultPartyUserPo> entitys = null;
		// Only the RelationDirection.REL value selects the related side; any other non-empty
		// relPartyName is treated as the current side. Null is passed as the party type in both
		// queries.
		if (RelationDirection.REL.getValue().equals(relPartyName)) {
			entitys = defaultPartyUserRepository.findByRelUserIdRelType(userId, null, relTypeKey);
			return cast2User(entitys);
		}
		entitys = defaultPartyUserRepository.findByCurrUserIdRelType(userId, null, relTypeKey);
		return cast2User(entitys);
	}

	public List<User> findByPartyRelation(String alias, String partyType, String relTypeKey) {
		PartyParamsValidator.paramValidateObject(alias, "参与者alias为空");
		PartyParamsValidator.partyTypeValidate(partyType);
		PartyParamsValidator.partyRelTypeValidate(relTypeKey);
		PartyEntity entity = partyEntityRepository.getByAliasPartyType(alias, partyType);
		if (BeanUtils.isEmpty(entity)) {
			return Collections.emptyList();
		}

		List<DefaultPartyUserPo> entitys = null;
		// For the SLAVE_DEFAULT key, users are fetched by their attachment to the party itself;
		// any other key is answered through the relation query, with the party's id on the current
		// side.
		if (relTypeKey.equals(PartyRelType.SLAVE_DEFAULT.key())) {
			entitys = defaultPartyUserRepository.findByParty(partyType, entity.getId());
		} else {
			entitys = defaultPartyUserRepository.findByCurrUserIdRelType(entity.getId(), PartyType.EMPLOYEE.getValue(), relTypeKey);
		}
		return cast2User(entitys);
	}

	public List<User> findByPartyRelation(String alias, String partyType) {
		PartyParamsValidator.paramValidateObject(alias, "参与者alias为空");
		PartyParamsValidator.partyTypeValidate(partyType);
		PartyEntity entity = partyEntityRepository.getByAliasPartyType(alias, partyType);
		if (BeanUtils.isEmpty(entity)) {
			return Collections.emptyList();
		}
		List<DefaultPartyUserPo> entitys = null;
		// Same lookup as above, but passes null as the relation type key.
		entitys = defaultPartyUserRepository.findByCurrUserIdRelType(entity.getId(), PartyType.EMPLOYEE.getValue(), null);
		return cast2User(entitys);
	}

	public List<User> findByAttrValue(String key, Object value) {
		PartyParamsValidator.paramValidateObject(key, "属性key为空");
		PartyParamsValidator.paramValidateObject(value, "属性值为空");
		List<DefaultPartyUserPo> entitys = null;
		entitys = defaultPartyUserRepository.findByAttrKeyValue(key, value);
		return cast2User(entitys);
	}

	public List<User> findByPartyAttrParam(String json) {
		PartyParamsValidator.paramValidateObject(json, "json为空");
		List<DefaultPartyUserPo> entitys = null;
		// The JSON text is passed to the repository unparsed; only its presence is checked here.
		entitys = defaultPartyUserRepository.findByPartyAttrParam(json);
		return cast2User(entitys);
	}

	public List<User> findByUserAttrParam(String json) {
		PartyParamsValidator.paramValidateObject(json, "json为空");
		List<DefaultPartyUserPo> entitys = null;
		entitys = defaultPartyUserRepository.findByUserAttrParam(json);
		return cast2User(entitys);
	}

	/**
	 * partyPath is a dot-separated chain of entity ids, walked from its last id back to its first.
	 * Users linked to each existing entity by relTypeKey are appended to one list. Under strategy
	 * "up", the first time the list is still empty after an entity, the search hands over to
	 * findByParentEntity from index i - 1 and the loop ends. Once any users have been found, that
	 * branch never fires, so later ancestors with matches keep adding to the list. Other strategy
	 * values gather matches from every entity on the path.
	 */
	public List<User> findByPartyGradeRel(String partyPath, String relTypeKey, String grade, String strategy) {
		PartyParamsValidator.paramValidateObject(partyPath, "用户路径为空");
		PartyParamsValidator.partyRelTypeValidate(relTypeKey);
		PartyParamsValidator.paramValidateObject(grade, "分级参数为空");
		PartyParamsValidator.paramValidateObject(strategy, "查找策略");

		List<DefaultPartyUserPo> entitys = new ArrayList<>();
		String[] entityIds = partyPath.split("\\.");
		for (int i = entityIds.length; i > 0; i--) {
			PartyEntity entity = partyEntityRepository.get(entityIds[i - 1]);
			if (BeanUtils.isEmpty(entity)) {
				// An id whose entity is missing is skipped before the "up" test, so the walk
				// simply moves on to the next id toward the root.
				continue;
			}
			List<PartyEntityPo> eList = partyEntityRepository.findByCurrEntityIdRelType(entity.getId(), PartyType.EMPLOYEE.getValue(), relTypeKey);
			if (BeanUtils.isNotEmpty(eList)) {
				List<String> ids = new ArrayList<String>();
				for (PartyEntityPo po : eList) {
					ids.add(po.getId());
				}
				List<DefaultPartyUserPo> _entitys = defaultPartyUserRepository.findByIds(ids);
				if (BeanUtils.isNotEmpty(_entitys)) {
					entitys.addAll(_entitys);
				}
			}
			if (entitys.size() == 0 && strategy.equals("up")) { // 向上搜索,从root查找结点是否参与,如果没有则上升,查找上升的节点是否参与关系
				entitys = findByParentEntity(entityIds, i - 1, relTypeKey);
				break;
			}
		}
		return cast2User(entitys);
	}

	/**
	 * Checks entityIds[step] and, when it yields no users, recurses with step - 1, so it returns
	 * the matches of the nearest index at or below step that has any. It returns an immutable
	 * empty list once step drops below 0. The recursion depth is bounded by the path length.
	 */
	private List<DefaultPartyUserPo> findByParentEntity(String[] entityIds, int step, String relTypeKey) {
		List<DefaultPartyUserPo> users = new ArrayList<>();
		if (step >= 0) {
			List<PartyEntityPo> eList = partyEntityRepository.findByCurrEntityIdRelType(entityIds[step], PartyType.EMPLOYEE.getValue(), relTypeKey);
			if (BeanUtils.isNotEmpty(eList)) {
				List<String> ids = new ArrayList<String>();
				for (PartyEntityPo po : eList) {
					ids.add(po.getId());
				}
				List<DefaultPartyUserPo> _entitys = defaultPartyUserRepository.findByIds(ids);
				if (BeanUtils.isNotEmpty(_entitys)) {
					users.addAll(_entitys);
				}
			}
			step = step - 1;
			if (users.size() == 0) {// 直到存在数据或者到root,依然没有结果
				users = findByParentEntity(entityIds, step, relTypeKey);
			}
		} else {// 排除step-1 == 0 时的判断i>0始终成立
			return Collections.emptyList();
		}
		return users;
	}

	public List<User> findByParty(String partyId) {
		PartyParamsValidator.paramValidateObject(partyId, "参与者ID为空");
		List<DefaultPartyUserPo> entitys = new ArrayList<>();
		PartyEntityPo entity = partyEntityRepository.get(partyId);
		if (BeanUtils.isEmpty(entity)) {
			return Collections.emptyList();
		}

		// A null relation type asks for employees linked to the party by any relation.
		List<PartyEntityPo> eList = partyEntityRepository.findByCurrEntityIdRelType(partyId, PartyType.EMPLOYEE.getValue(), null);
		if (BeanUtils.isNotEmpty(eList)) {
			List<String> ids = new ArrayList<String>();
			for (PartyEntityPo po : eList) {
				ids.add(po.getId());
			}
			List<DefaultPartyUserPo> _entitys = defaultPartyUserRepository.findByIds(ids);
			if (BeanUtils.isNotEmpty(_entitys)) {
				entitys.addAll(_entitys);
			}
		}

		List<User> rsusers = cast2User(entitys);
		List<User> users = findByParty(partyId, entity.getPartyType());
		// removeAll followed by addAll keeps one copy of each user per User equality: users found
		// only through relations come first, then the typed party members.
		if(BeanUtils.isNotEmpty(rsusers)&&BeanUtils.isNotEmpty(users)){ //去重
			rsusers.removeAll(users);
			rsusers.addAll(users);
		}else if(BeanUtils.isEmpty(rsusers)&&BeanUtils.isNotEmpty(users)){
			// cast2User returns an immutable empty list when it finds nothing, so the typed result
			// is used directly rather than added into it.
			rsusers=users;
		}
		return rsusers;
	}

	public List<User> findByParty(String partyId, String partyType) {
		PartyParamsValidator.paramValidateObject(partyId, "参与者ID为空");
		PartyParamsValidator.partyTypeValidate(partyType);
		List<DefaultPartyUserPo> entitys = new ArrayList<>();
		PartyEntityPo entity = partyEntityRepository.get(partyId);
		if (BeanUtils.isEmpty(entity)) {
			return Collections.emptyList();
		}
		// For the ROLE type, partyId is used as a role id. ORG and POSITION fetch the users
		// attached to the party, and every other type gives an empty list.
		if (PartyType.ROLE.getValue().equals(partyType)) {
			return findByRole(partyId);
		} else if (PartyType.ORG.getValue().equals(partyType) || PartyType.POSITION.getValue().equals(partyType)) {
			entitys = defaultPartyUserRepository.findByParty(partyType, partyId);
		}
		return cast2User(entitys);
	}

	public List<User> findByNullParty(String partyType) {
		PartyParamsValidator.partyTypeValidate(partyType);
		List<DefaultPartyUserPo> entitys = new ArrayList<>();
		// Only the ORG type queries, with a null party id; every other type returns an empty list.
		if (PartyType.ORG.getValue().equals(partyType)) {
			entitys = defaultPartyUserRepository.findByParty(partyType, null);
		}
		return cast2User(entitys);
	}

	public List<User> findByRole(String roleId) {
		PartyParamsValidator.paramValidateObject(roleId, "角色ID为空");
		List<DefaultPartyUserPo> entitys = new ArrayList<>();
		DefaultPartyRolePo role = defaultPartyRoleRepository.get(roleId);
		if (BeanUtils.isEmpty(role)) {
			return Collections.emptyList();
		}
		// The repository returns user ids joined by commas, e.g. "u1,u2" becomes [u1, u2]; an
		// empty or null string leaves the result empty.
		String uids = defaultPartyUserRepository.findUserByRoleId(role.getId());
		if (BeanUtils.isNotEmpty(uids)){
			entitys = defaultPartyUserRepository.findByIds(Arrays.asList(uids.split(",")));
		}

		return cast2User(entitys);
	}

	public List<User> findByRoleAlias(String roleAlias) {
		PartyParamsValidator.paramValidateObject(roleAlias, "角色别名为空");
		DefaultPartyRolePo role = defaultPartyRoleRepository.getRoleByRoleAlias(roleAlias);
		if (BeanUtils.isEmpty(role)) {
			return Collections.emptyList();
		}
		return findByRole(role.getId());
	}

	public List<User> findByGroupId(String groupId) {
		PartyParamsValidator.paramValidateObject(groupId, "用户组ID为空");
		List<PartyUserGroupPo> ugList = partyUserGroupRepository.findByGroupId(groupId);
		if (BeanUtils.isEmpty(ugList)) {
			// Returns null, not an empty list, when the group has no members, so callers must test
			// for null before using the result.
			return null;
		}
		List<String> ids = new ArrayList<String>();
		for (PartyUserGroupPo ug : ugList) {
			ids.add(ug.getUserId());
		}
		List<DefaultPartyUserPo> entitys = defaultPartyUserRepository.findByIds(ids);
		return cast2User(entitys);
	}

	public List<User> findByGroupIds(List<String> groupIds) {
		PartyParamsValidator.paramValidateObject(groupIds, "用户组ID列表为空");
		List<User> us = new ArrayList<User>();
		List<User> us_ = null;
		for (String groupId : groupIds) {
			// BeanUtils.isEmpty covers both the null and the empty result from findByGroupId.
			us_ = findByGroupId(groupId);
			if (BeanUtils.isEmpty(us_)) {
				continue;
			}
			// A user in several groups is removed and then appended again, so each user appears
			// once (by User equality), positioned by the last group that lists them.
			us.removeAll(us_);
			us.addAll(us_);
		}
		return us;
	}

	public boolean expried(String account) {
		PartyParamsValidator.paramValidateObject(account, "用户名为空");
		DefaultPartyUserPo user = defaultPartyUserRepository.getByAccount(account);
		PartyParamsValidator.paramValidateObject(user, "用户不存在");
		// Without a default security policy, no account is treated as expired.
		UserSecurityPo userSecurity = userSecurityRepository.getDefaultUserSecurity();
		if (BeanUtils.isEmpty(userSecurity)) {
			return false;
		}

		Short limit = userSecurity.getTimeLimit();
		Date createTime = user.getCreateTime();
		Date updateTime = user.getUpdateTime();
		// The expiry clock starts at the last update, or at creation when there has been no
		// update; e.g. with a time limit of 90, the expiry time is 90 days after that moment.
		Date time = BeanUtils.isEmpty(updateTime) ? createTime : updateTime;

		Date exprieTime = DateUtil.addDays(time, limit.shortValue());
		Date currentTime = new Date();
		// The result is whatever DateUtil.compare reports for the expiry time against the current
		// time.
		return DateUtil.compare(exprieTime, currentTime);
	}

	/**
	 * 转换成用户
	 */
	private List<User> cast2User(List<DefaultPartyUserPo> users) {
		// Null or empty input gives an immutable empty list. Otherwise each DefaultPartyUserPo is
		// copied into a new ArrayList as a User, so callers can modify a non-empty result.
		if (BeanUtils.isEmpty(users)) {
			return Collections.emptyList();
		}
		List<User> res = new ArrayList<User>();

		for (DefaultPartyUserPo user : users) {
			res.add(user);
		}
		return res;
	}

	/**
	 * 转换成用户
	 */
	private List<User> castEntity2User(List<PartyEntityPo> entitys) {
		// Each entity's id is loaded as a user id, one repository call per entity, keeping the
		// input order.
		if (BeanUtils.isEmpty(entitys)) {
			return Collections.emptyList();
		}
		List<User> res = new ArrayList<User>();
		for (PartyEntity entity : entitys) {
			res.add(defaultPartyUserRepository.get(entity.getId()));
		}
		return res;
	}

	/**
	 * 转换成用户
	 */
	private List<User> castEmployee2User(List<PartyEmployeePo> users) {
		// Loads each employee's id as a user id, one repository call per employee, keeping the
		// input order.
		if (BeanUtils.isEmpty(users)) {
			return Collections.emptyList();
		}
		List<User> res = new ArrayList<User>();
		for (PartyEmployeePo user : users) {
			DefaultPartyUserPo userTmp =  defaultPartyUserRepository.get(user.getId());
			res.add(userTmp);
		}
		return res;
	}

	public String findUserByRoleId(String roleId) {
		// Returns the same comma-separated id string that findByRole splits.
		return defaultPartyUserRepository.findUserByRoleId(roleId);
	}

	public String findUserByAccs(String accounts,String status) {
		// The employee repository's result for these accounts and this status is serialised to a
		// JSON string with JacksonUtil.
		return JacksonUtil.toJsonString(defaultPartyEmployeeRepository.findUserByAccs(accounts,status));
	}
}
