/*
 * Read-only role service that returns roles as objects, as role trees, or as JSON strings, all
 * loaded through DefaultPartyRoleRepository. Lookups by user account take two steps: the account
 * is validated, DefaultPartyUserRepository resolves it to a user, and that user's ID is used to
 * fetch the roles. Tree methods merge two lists: every role, then one root node per subsystem
 * built from SubSystemRepository, each root with parentId "0". The JSON variants repeat the object
 * variants' steps and then serialize with JacksonUtil. The three repositories are injected through
 * setters; the role and subsystem ones are marked @Lazy.
 */
package com.lc.ibps.org.service;

import com.lc.ibps.api.base.model.PartyEntity;
import com.lc.ibps.api.base.model.PartyRole;
import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.api.org.model.PartyRoleTree;
import com.lc.ibps.api.org.service.IPartyRoleService;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.org.auth.persistence.entity.SubSystemPo;
import com.lc.ibps.org.auth.repository.SubSystemRepository;
import com.lc.ibps.org.party.builder.PartyParamsValidator;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyRolePo;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyUserPo;
import com.lc.ibps.org.party.repository.DefaultPartyRoleRepository;
import com.lc.ibps.org.party.repository.DefaultPartyUserRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service("partyRoleService")
public class DefaultPartyRoleService implements IPartyRoleService {
    /**
     * Used only to log a CloneNotSupportedException while building tree nodes; such a node is then
     * skipped instead of failing the whole call.
     */
    private static final Logger logger = LoggerFactory.getLogger(DefaultPartyRoleService.class);

    /**
     * Source of every role list and single-role lookup in this service.
     */
    private DefaultPartyRoleRepository defaultPartyRoleRepository;
    /**
     * Used only to turn a user account into a user whose ID drives the role query.
     */
    private DefaultPartyUserRepository defaultPartyUserRepository;
    /**
     * Supplies the subsystems that become root nodes in the tree methods.
     */
    private SubSystemRepository subSystemRepository;


    @Autowired
    @Lazy
    public void setDefaultPartyRoleRepository(DefaultPartyRoleRepository defaultPartyRoleRepository) {
        this.defaultPartyRoleRepository = defaultPartyRoleRepository;
    }

    @Autowired
    public void setDefaultPartyUserRepository(DefaultPartyUserRepository defaultPartyUserRepository) {
        this.defaultPartyUserRepository = defaultPartyUserRepository;
    }

    @Autowired
    @Lazy
    public void setSubSystemRepository(SubSystemRepository subSystemRepository) {
        this.subSystemRepository = subSystemRepository;
    }


    @Override
    public PartyRole getById(String roleId) {
        return defaultPartyRoleRepository.get(roleId);
    }

    @Override
    public PartyRole getByAlias(String alias) {
        return defaultPartyRoleRepository.getRoleByRoleAlias(alias);
    }

    /**
     * Copies each element into a List<PartyRole>, because Java generics do not treat a
     * List<DefaultPartyRolePo> as a List<PartyRole>. Order is kept, and an empty input gives an
     * empty mutable list. A null input fails in the loop.
     */
    private List<PartyRole> cast2Role(List<DefaultPartyRolePo> roles) {
        List<PartyRole> res = new ArrayList<>();
        for (DefaultPartyRolePo role : roles) {
            res.add(role);
        }
        return res;
    }

    @Override
    public List<PartyRole> findAll() {
        List<DefaultPartyRolePo> roles = defaultPartyRoleRepository.findAll();
        return cast2Role(roles);
    }

    @Override
    public List<PartyRole> queryBySubSysId(String subSysId, Page page) {
        List<DefaultPartyRolePo> roles = defaultPartyRoleRepository.queryBySubSysId(subSysId, page);
        return cast2Role(roles);
    }

    @Override
    public List<PartyRole> findBySubSysId(String subSysId) {
        List<DefaultPartyRolePo> roles = defaultPartyRoleRepository.findBySubSysId(subSysId);
        return cast2Role(roles);
    }

    @Override
    public List<PartyRole> queryBySubSysAlias(String subSysAlias, Page page) {
        List<DefaultPartyRolePo> roles = defaultPartyRoleRepository.queryBySubSysAlias(subSysAlias, page);
        return cast2Role(roles);
    }

    @Override
    public List<PartyRole> findBySubSysAlias(String subSysAlias) {
        List<DefaultPartyRolePo> roles = defaultPartyRoleRepository.findBySubSysAlias(subSysAlias);
        return cast2Role(roles);
    }


    /**
     * Always adds each role. When addParent is true, it also adds a root node the first time each
     * subsystem ID appears, and subSysSet keeps that to one root per subsystem. Example: roles
     * A(S1), B(S1), C(S2) give [A, rootS1, B, C, rootS2]. Every caller in this class passes false,
     * so in practice the result is just the roles in repository order.
     */
    private List<PartyRoleTree> cast2RoleTree(List<DefaultPartyRolePo> roles, boolean addParent) {
        List<PartyRoleTree> res = new ArrayList<>();
        Set<String> subSysSet = new HashSet<>();

        PartyRoleTree tmp = null;
        for (DefaultPartyRolePo role : roles) {
            res.add(role);

            if (addParent && !subSysSet.contains(role.getSubSystemId())) {
                try {
                    // The root is a clone of the role, so fields other than id, name and parentId
                    // still carry the role's values. If cloning fails, the role is already in the
                    // list and only the root is missing.
                    tmp = role.clone();
                    tmp.setId(tmp.getSubSystemId());
                    tmp.setName(tmp.getSubSystemName());
                    tmp.setParentId("0");
                    res.add(tmp);
                    subSysSet.add(role.getSubSystemId());
                } catch (CloneNotSupportedException e) {
                    logger.error(e.getMessage(), e);
                }
            }
        }

        return res;
    }

    /**
     * Builds one root node per non-null subsystem by cloning an empty DefaultPartyRolePo template,
     * giving it the subsystem's id and name, and setting parentId "0". A null element is skipped.
     * When a single subsystem is passed, varargs wraps it in a one-element array, so a null
     * subsystem gives an empty list instead of an exception.
     */
    private List<PartyRoleTree> cast2RoleTree(SubSystemPo... syses) {
        List<PartyRoleTree> res = new ArrayList<>();
        PartyRoleTree tmp = null;
        DefaultPartyRolePo po = new DefaultPartyRolePo();
        for (SubSystemPo sys : syses) {
            if (sys != null) {
                try {
                    tmp = po.clone();
                    tmp.setId(sys.getId());
                    tmp.setName(sys.getName());
                    tmp.setParentId("0");
                    res.add(tmp);
                } catch (CloneNotSupportedException e) {
                    logger.error(e.getMessage(), e);
                }
            }
        }
        return res;
    }

    /**
     * Roles come first and subsystem roots are appended after them. Example: 2 subsystems and 5
     * roles give 7 nodes, with the roles at indexes 0 to 4 and the roots at 5 and 6.
     */
    @Override
    public List<PartyRoleTree> findTreeData() {
        List<SubSystemPo> syses = subSystemRepository.findAll();
        // Converts the list to an array so the varargs overload is chosen; an empty subsystem list
        // gives no roots.
        List<PartyRoleTree> _res = cast2RoleTree(syses.toArray(new SubSystemPo[0]));

        List<DefaultPartyRolePo> roles = defaultPartyRoleRepository.findAll();
        List<PartyRoleTree> res = cast2RoleTree(roles, false);

        res.addAll(_res);

        return res;
    }

    @Override
    public List<PartyRoleTree> findTreeDataBySubSysId(String subSysId) {
        // If this lookup returns null, the tree holds only the subsystem's roles and has no root
        // node.
        SubSystemPo sys = subSystemRepository.get(subSysId);
        List<PartyRoleTree> _res = cast2RoleTree(sys);

        List<DefaultPartyRolePo> roles = defaultPartyRoleRepository.findBySubSysId(subSysId);
        List<PartyRoleTree> res = cast2RoleTree(roles, false);

        res.addAll(_res);

        return res;
    }

    @Override
    public List<PartyRoleTree> findTreeDataBySubSysAlias(String subSysAlias) {
        SubSystemPo sys = subSystemRepository.getByAlias(subSysAlias);
        List<PartyRoleTree> _res =cast2RoleTree(sys);

        List<DefaultPartyRolePo> roles = defaultPartyRoleRepository.findBySubSysAlias(subSysAlias);
        List<PartyRoleTree> res = cast2RoleTree(roles, false);

        res.addAll(_res);

        return res;
    }

    @Override
    public Set<String> findIDSetByUserAccount(String account) {
    	// The account is checked before the lookup, and the user found for it is checked the same
    	// way before its ID is read.
    	PartyParamsValidator.paramValidateObject(account, "用户account为空");
    	
    	DefaultPartyUserPo user = defaultPartyUserRepository.getByAccount(account);
    	PartyParamsValidator.paramValidateObject(user, "用户为空");
    	
        // Roles are fetched by the user's internal ID, not by the account string.
        List<DefaultPartyRolePo> roles = defaultPartyRoleRepository.findUserRolesByUserId(user.getUserId());

        return cast2IDSet(roles);
    }

    @Override
    public Set<String> findAliasSetByUserAccount(String account) {
    	PartyParamsValidator.paramValidateObject(account, "用户account为空");
    	
    	DefaultPartyUserPo user = defaultPartyUserRepository.getByAccount(account);
    	PartyParamsValidator.paramValidateObject(user, "用户为空");
    	
        List<DefaultPartyRolePo> roles = defaultPartyRoleRepository.findUserRolesByUserId(user.getUserId());

        return cast2AliasSet(roles);
    }

    /**
     * Same steps as findAliasSetByUserAccount, but the role objects are returned instead of their
     * aliases.
     */
    @Override
    public List<PartyEntity> findByUserAccount(String account) {
    	PartyParamsValidator.paramValidateObject(account, "用户account为空");
    	
    	DefaultPartyUserPo user = defaultPartyUserRepository.getByAccount(account);
    	PartyParamsValidator.paramValidateObject(user, "用户为空");
    	
    	List<DefaultPartyRolePo> roles = defaultPartyRoleRepository.findUserRolesByUserId(user.getUserId());

        return cast2Entity(roles);
    }

    @Override
    public List<PartyEntity> findByUserId(String userId) {
    	PartyParamsValidator.paramValidateObject(userId, "用户ID为空");
    	
    	List<DefaultPartyRolePo> roles = defaultPartyRoleRepository.findUserRolesByUserId(userId);
    	
    	return cast2Entity(roles);
    }

    /**
     * Runs exactly the same steps as findByUserAccount and returns the same list.
     */
    @Override
    public List<PartyEntity> getByUserAccount(String account) {
    	PartyParamsValidator.paramValidateObject(account, "用户account为空");
    	
    	DefaultPartyUserPo user = defaultPartyUserRepository.getByAccount(account);
    	PartyParamsValidator.paramValidateObject(user, "用户为空");
    	
    	List<DefaultPartyRolePo> roles = defaultPartyRoleRepository.findUserRolesByUserId(user.getUserId());
    	
    	return cast2Entity(roles);
    }

    /**
     * A null or empty input returns the shared immutable Collections.emptyList(), so callers must
     * not add to the result in that case. Otherwise the result is a new mutable list of the same
     * roles.
     */
    private List<PartyEntity> cast2Entity(List<DefaultPartyRolePo> roles){
        if(BeanUtils.isEmpty(roles)){
            return Collections.emptyList();
        }
        List<PartyEntity> list=new ArrayList();
        for(DefaultPartyRolePo role:roles){
            list.add(role);
        }
        return list;
    }

    /**
     * Collects role IDs into a HashSet, so duplicates collapse and order is lost. Example: role
     * IDs 1, 2, 2 give {1, 2}. An empty input returns an immutable empty set.
     */
    private Set<String> cast2IDSet(List<DefaultPartyRolePo> roles){
        if (BeanUtils.isEmpty(roles)) {
            return Collections.emptySet();
        }
        Set<String> set = new HashSet<>();
        for (DefaultPartyRolePo role : roles) {
            set.add(role.getId());
        }
        return set;
    }

    /**
     * Like cast2IDSet but collects aliases, and it also skips entries that BeanUtils reports as
     * empty. Example: aliases "a", "a", "b" give {"a", "b"}.
     */
    private Set<String> cast2AliasSet(List<DefaultPartyRolePo> roles) {
    	if (BeanUtils.isEmpty(roles)) {
            return Collections.emptySet();
        }
    	Set<String> set = new HashSet<>();
    	for (DefaultPartyRolePo role : roles) {
    		if(BeanUtils.isEmpty(role)) {
    			continue;
    		}
    		set.add(role.getAlias());
    	}
    	return set;
    }

    @Override
    public String getByIdJson(String roleId) {
        DefaultPartyRolePo po = defaultPartyRoleRepository.get(roleId);
        // A role that is not found comes back as null, not as a JSON string.
        return BeanUtils.isEmpty(po)? null : po.toJsonString();
    }

    /**
     * Same as getByIdJson, except the role is located by its alias.
     */
    @Override
    public String getByAliasJson(String alias) {
        DefaultPartyRolePo po = defaultPartyRoleRepository.getRoleByRoleAlias(alias);
        return BeanUtils.isEmpty(po)? null : po.toJsonString();
    }

    @Override
    public String findAllJson() {
        List<DefaultPartyRolePo> roles = defaultPartyRoleRepository.findAll();
        // The repository list is serialized as is, without the PartyRole conversion used by
        // findAll.
        return JacksonUtil.toJsonString(roles);
    }

    /**
     * Same lookup as findByUserAccount, but the full role records are serialized instead of being
     * returned as entities.
     */
    @Override
    public String findByUserAccountJson(String account) {
		PartyParamsValidator.paramValidateObject(account, "用户account为空");
    	
    	DefaultPartyUserPo user = defaultPartyUserRepository.getByAccount(account);
    	PartyParamsValidator.paramValidateObject(user, "用户为空");
    	
    	List<DefaultPartyRolePo> roles = defaultPartyRoleRepository.findUserRolesByUserId(user.getUserId());
    	
        return JacksonUtil.toJsonString(roles);
    }

    @Override
    public String findIDSetByUserAccountJson(String account) {
    	PartyParamsValidator.paramValidateObject(account, "用户account为空");
    	
    	DefaultPartyUserPo user = defaultPartyUserRepository.getByAccount(account);
    	PartyParamsValidator.paramValidateObject(user, "用户为空");
    	
        List<DefaultPartyRolePo> roles = defaultPartyRoleRepository.findUserRolesByUserId(user.getUserId());

        // Only the de-duplicated ID set is serialized, so the JSON carries no role details and no
        // order.
        return JacksonUtil.toJsonString(cast2IDSet(roles));
    }

    @Override
    public String findAliasSetByUserAccountJson(String account) {
    	PartyParamsValidator.paramValidateObject(account, "用户account为空");
    	
    	DefaultPartyUserPo user = defaultPartyUserRepository.getByAccount(account);
    	PartyParamsValidator.paramValidateObject(user, "用户为空");
    	
        List<DefaultPartyRolePo> roles = defaultPartyRoleRepository.findUserRolesByUserId(user.getUserId());

        // Serializes the alias set from cast2AliasSet, so duplicate aliases appear once.
        return JacksonUtil.toJsonString(cast2AliasSet(roles));
    }

    /**
     * The user ID is validated and used directly, so no user lookup happens.
     */
    @Override
    public String findByUserIdJson(String userId) {
    	PartyParamsValidator.paramValidateObject(userId, "用户ID为空");
    	
    	List<DefaultPartyRolePo> roles = defaultPartyRoleRepository.findUserRolesByUserId(userId);
        return JacksonUtil.toJsonString(roles);
    }

    /**
     * Same steps and output as findByUserAccountJson.
     */
    @Override
    public String getByUserAccountJson(String account) {
    	PartyParamsValidator.paramValidateObject(account, "用户account为空");
    	
    	DefaultPartyUserPo user = defaultPartyUserRepository.getByAccount(account);
    	PartyParamsValidator.paramValidateObject(user, "用户为空");
    	
    	List<DefaultPartyRolePo> roles = defaultPartyRoleRepository.findUserRolesByUserId(user.getUserId());
        return JacksonUtil.toJsonString(roles);
    }

    /**
     * Same steps and output as findByUserIdJson.
     */
    @Override
    public String getByUserIdJson(String userId) {
    	PartyParamsValidator.paramValidateObject(userId, "用户ID为空");
    	
    	List<DefaultPartyRolePo> roles = defaultPartyRoleRepository.findUserRolesByUserId(userId);
        return JacksonUtil.toJsonString(roles);
    }

    @Override
    public String queryBySubSysIdJson(String subSysId, Page page) {
        List<DefaultPartyRolePo> roles = defaultPartyRoleRepository.queryBySubSysId(subSysId, page);
        return JacksonUtil.toJsonString(roles);
    }

    @Override
    public String findBySubSysIdJson(String subSysId) {
        List<DefaultPartyRolePo> roles = defaultPartyRoleRepository.findBySubSysId(subSysId);
        return JacksonUtil.toJsonString(roles);
    }

    @Override
    public String queryBySubSysAliasJson(String subSysAlias, Page page) {
        List<DefaultPartyRolePo> roles = defaultPartyRoleRepository.queryBySubSysAlias(subSysAlias, page);
        return JacksonUtil.toJsonString(roles);
    }

    @Override
    public String findBySubSysAliasJson(String subSysAlias) {
        List<DefaultPartyRolePo> roles = defaultPartyRoleRepository.findBySubSysAlias(subSysAlias);
        return JacksonUtil.toJsonString(roles);
    }

    /**
     * Builds the same node list as findTreeData, roles first and then one root per subsystem, and
     * serializes it.
     */
    @Override
    public String findTreeDataJson() {
    	List<SubSystemPo> syses = subSystemRepository.findAll();
        List<PartyRoleTree> _res = cast2RoleTree(syses.toArray(new SubSystemPo[0]));

        List<DefaultPartyRolePo> roles = defaultPartyRoleRepository.findAll();
        List<PartyRoleTree> res = cast2RoleTree(roles, false);

        res.addAll(_res);
        
        return JacksonUtil.toJsonString(res);
    }

    /**
     * Same merge as findTreeDataBySubSysId; a subsystem that is not found leaves only its roles in
     * the JSON.
     */
    @Override
    public String findTreeDataBySubSysIdJson(String subSysId) {
    	SubSystemPo sys = subSystemRepository.get(subSysId); 
        List<PartyRoleTree> _res = cast2RoleTree(sys);

        List<DefaultPartyRolePo> roles = defaultPartyRoleRepository.findBySubSysId(subSysId);
        List<PartyRoleTree> res = cast2RoleTree(roles, false);

        res.addAll(_res);
        
        return JacksonUtil.toJsonString(res);
    }

    /**
     * Same merge as findTreeDataBySubSysAlias, with the subsystem and its roles both located by
     * alias.
     */
    @Override
    public String findTreeDataBySubSysAliasJson(String subSysAlias) {
    	SubSystemPo sys = subSystemRepository.getByAlias(subSysAlias);
        List<PartyRoleTree> _res = cast2RoleTree(sys);

        List<DefaultPartyRolePo> roles = defaultPartyRoleRepository.findBySubSysAlias(subSysAlias);
        List<PartyRoleTree> res = cast2RoleTree(roles, false);

        res.addAll(_res);
        
        return JacksonUtil.toJsonString(res);
    }
    
    /**
     * Unlike findByUserIdJson, this passes userId to the repository without running it through
     * PartyParamsValidator.
     */
    @Override
    public String findUserRolesByUserIdJson(String userId) {
        List<DefaultPartyRolePo> roles = defaultPartyRoleRepository.findUserRolesByUserId(userId);
        return JacksonUtil.toJsonString(roles);
    }
}
