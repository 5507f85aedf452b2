/*
 * Stores and looks up employee records through PartyEmployeeQueryDao, with the "ibps.party" cache
 * name and the "ibps_party_employee" index, and most finders hand a statement key, its ids key and
 * a parameter map built with b().a(...).p() to the base class. getInternal fills each employee
 * with the linked user's account and super flag and an org name. The per-thread flag set by
 * setQueryOrgPath and cleared by removeQueryOrgPath decides whether that name is the full path or
 * the plain org name. loadEmployees reads from another tenant's data source and restores the
 * context in finally. A configurable attribute key supplies the DingTalk account copied into
 * ddAccount.
 */
package com.lc.ibps.org.party.repository.impl;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.org.constant.PartyRelType;
import com.lc.ibps.api.org.exception.OrgException;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.datasource.dynamic.DbContextHolder;
import com.lc.ibps.base.datasource.util.DbUtil;
import com.lc.ibps.base.db.tenant.utils.TenantQueryUtil;
import com.lc.ibps.base.db.tenant.utils.TenantUtil;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.base.saas.context.TenantContext;
import com.lc.ibps.org.party.builder.PartyEntityBuilder;
import com.lc.ibps.org.party.domain.PartyEmployee;
import com.lc.ibps.org.party.persistence.dao.PartyEmployeeQueryDao;
import com.lc.ibps.org.party.persistence.entity.PartyAttrValuePo;
import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;
import com.lc.ibps.org.party.persistence.entity.PartyOrgAuthPo;
import com.lc.ibps.org.party.persistence.entity.PartyOrgPo;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;
import com.lc.ibps.org.party.persistence.vo.PartyEmployeeVo;
import com.lc.ibps.org.party.repository.PartyAttrValueRepository;
import com.lc.ibps.org.party.repository.PartyEmployeeRepository;
import com.lc.ibps.org.party.repository.PartyOrgAuthRepository;
import com.lc.ibps.org.party.repository.PartyOrgRepository;
import com.lc.ibps.org.party.repository.PartyUserRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：用户扩展 repository接口实现
 * </pre>
 */
@Repository
public class PartyEmployeeRepositoryImpl extends AbstractRepository<String, PartyEmployeePo, PartyEmployee> implements PartyEmployeeRepository {

    /**
     * Attribute key whose values are copied into ddAccount; it falls back to "ddzh" when the
     * property is not set.
     */
    @Value("${party.match.field.dingtalk:ddzh}")
    private String dingtalk;

    /**
     * Per-thread switch for getInternal, kept thread-local because one repository bean serves all
     * threads; a thread that sets it and never calls removeQueryOrgPath keeps the path-name
     * behaviour for later work on that thread.
     */
    private ThreadLocal<String> queryOrgPath = new ThreadLocal<>();

    private PartyEmployeeQueryDao partyEmployeeQueryDao;
    private PartyOrgAuthRepository partyOrgAuthRepository;
    private PartyOrgRepository partyOrgRepository;
    private PartyUserRepository partyUserRepository;
    private PartyAttrValueRepository partyAttrValueRepository;

    @Autowired
    public void setPartyEmployeeQueryDao(PartyEmployeeQueryDao partyEmployeeQueryDao) {
        this.partyEmployeeQueryDao = partyEmployeeQueryDao;
    }

    @Autowired
    public void setPartyOrgAuthRepository(PartyOrgAuthRepository partyOrgAuthRepository) {
        this.partyOrgAuthRepository = partyOrgAuthRepository;
    }

    /**
     * Injected as a lazy proxy, so the org repository bean is resolved on first use rather than
     * when this bean is wired.
     */
    @Autowired
    @Lazy
    public void setPartyOrgRepository(PartyOrgRepository partyOrgRepository) {
        this.partyOrgRepository = partyOrgRepository;
    }

    @Autowired
    public void setPartyUserRepository(PartyUserRepository partyUserRepository) {
        this.partyUserRepository = partyUserRepository;
    }

    @Autowired
    public void setPartyAttrValueRepository(PartyAttrValueRepository partyAttrValueRepository) {
        this.partyAttrValueRepository = partyAttrValueRepository;
    }

    @Override
    public Class<PartyEmployeePo> getPoClass() {
        return PartyEmployeePo.class;
    }

    @Override
    public String getInternalElasticsearchIndex() {
        return "ibps_party_employee";
    }

    @Override
    protected IQueryDao<String, PartyEmployeePo> getQueryDao() {
        return partyEmployeeQueryDao;
    }

    @Override
    public String getInternalCacheName() {
        return "ibps.party";
    }

    /**
     * True for any non-blank value; setQueryOrgPath stores "0", which counts as set.
     */
    private boolean isQueryOrgPath() {
        return StringUtil.isNotBlank(queryOrgPath.get());
    }

    @Override
    public void setQueryOrgPath() {
        queryOrgPath.set("0");
    }

    @Override
    public void removeQueryOrgPath() {
        queryOrgPath.remove();
    }

    /**
     * 获取内部附加的信息。
     */
    @Override
    public void getInternal(PartyEmployeePo employeePo) {
        // Null or empty input is left as it is.
        if (BeanUtils.isEmpty(employeePo)) return;

        // 设置用户名。
        partyUserRepository.setSkipInternal();
        // The employee id is used directly as the user id, and the call is bracketed by the user
        // repository's skip flag.
        PartyUserPo userPo = partyUserRepository.get(employeePo.getId());
        partyUserRepository.removeSkipInternal();

        if (BeanUtils.isNotEmpty(userPo)) {
            employeePo.setAccount(userPo.getAccount());
            // The super flag is stored on the employee as a string built from the user's value.
            employeePo.setIsSuper(StringUtil.build(userPo.getIsSuper()));
        }

        // 设置组织名字。
        if (StringUtil.isNotBlank(employeePo.getGroupID())) {
            // With the thread flag set the name is the path built from the group id; otherwise it
            // is the single org name, and if the org is not found orgName is left unchanged.
            if (isQueryOrgPath()) {
                employeePo.setOrgName(PartyEntityBuilder.buildPathName(employeePo.getGroupID()));
            } else {
                PartyOrgPo orgPo = partyOrgRepository.get(employeePo.getGroupID());
                if (BeanUtils.isNotEmpty(orgPo)) {
                    employeePo.setOrgName(orgPo.getName());
                }
            }
        }
    }

    @Override
    public PartyEmployeePo getWithOrg(String id) {
        // An empty result gives null; a hit goes through transferPo before it is returned.
        PartyEmployeePo partyEmployeePo = partyEmployeeQueryDao.getByKey("getIdWithOrg", id);
        return BeanUtils.isEmpty(partyEmployeePo) ? null : transferPo(partyEmployeePo);
    }

    @Override
    public List<PartyEmployeePo> queryWithOrg(QueryFilter queryFilter) {
        // Each query method pairs a statement key with its matching ids key and passes the
        // caller's filter unchanged.
        return this.queryByKey("queryWithOrg", "queryIdsWithOrg", queryFilter);
    }

    @Override
    public List<PartyEmployeePo> queryWoutOrg(QueryFilter queryFilter) {
        return this.queryByKey("queryWoutOrg", "queryIdsWoutOrg", queryFilter);
    }

    @Override
    public List<PartyEmployeePo> queryOrgManager(QueryFilter queryFilter) {
        return this.queryByKey("queryOrgManager", "queryIdsOrgManager", queryFilter);
    }

    @Override
    public List<PartyEmployeePo> querySuperior(QueryFilter queryFilter) {
        return this.queryByKey("querySuperior", "queryIdsSuperior", queryFilter);
    }

    @Override
    public List<PartyEmployeePo> queryUnder(QueryFilter queryFilter) {
        return this.queryByKey("queryUnder", "queryIdsUnder", queryFilter);
    }

    @Override
    public void canDelete(String[] aryIds) {
        // Only validates: ids with no record are skipped, the first employee with grading-admin
        // links aborts with an OrgException, and nothing is deleted here.
        for (String id : aryIds) {
            PartyEmployeePo po = get(id);
            if (BeanUtils.isEmpty(po)) continue;

            // 删除用户之前判断用户是否关联的有分级管理员，如果有，弹出错误提示。
            List<PartyOrgAuthPo> orgAuths = partyOrgAuthRepository.findByUserId(id);
            if (BeanUtils.isNotEmpty(orgAuths)) {
                throw new OrgException(StringUtil.build("用户【", po.getName(), "】下存在分级管理员关联不能删除"));
            }
        }
    }

    @Override
    public List<PartyEmployeePo> findByOrgId(String orgId) {
        // Finders bind their arguments into a parameter map under the names the statement expects,
        // here "orgId".
        return findByKey("findByOrgId", "findIdsByOrgId", b().a("orgId", orgId).p());
    }

    @Override
    public List<PartyEmployeePo> findByOrgIds(List<String> entityIds) {
        return findByKey("findByOrgIds", "findIdsByOrgIds", b().a("orgIds", entityIds).p());
    }

    @Override
    public List<PartyEmployeePo> findWoutOrg() {
        // 无需要传递参数。
        return findByKey("findWoutOrg", "findIdsWoutOrg", null);
    }

    @Override
    public List<PartyEmployeePo> queryWithOrgForPos(QueryFilter queryFilter) {
        return this.queryByKey("queryWithOrgForPos", "queryIdsWithOrgForPos", queryFilter);
    }

    @Override
    public List<PartyEmployeePo> findUserByAccs(String accounts, String status) {
        List<String> strs = new ArrayList<>();
        // Split on commas without trimming, so "a, b" yields "a" and " b"; a null string throws
        // NullPointerException.
        for (String account : accounts.split(",")) {
            strs.add(account);
        }
        return findByKey("findUserByAccs", "findUserIdsByAccs", b().a("accounts", strs).a("status", status).p());
    }

    // 查找下属
    @Override
    public List<PartyEmployeePo> findUnders(String userId) {
        // Down and up lookups share one statement and the UNDER relation type; binding the user as
        // mainId returns subordinates, and binding it as subId in findSuperiors returns superiors.
        return findByKey("findSuperiorsOrUnders", "findSuperiorsOrUndersIds", b().a("mainId", userId).a("biz", PartyRelType.UNDER.key()).p());
    }

    // 查找上级
    @Override
    public List<PartyEmployeePo> findSuperiors(String userId) {
        return findByKey("findSuperiorsOrUnders", "findSuperiorsOrUndersIds", b().a("subId", userId).a("biz", PartyRelType.UNDER.key()).p());
    }

    @Override
    public List<PartyEmployeePo> findByPosId(String posId) {
        // The position id is wrapped in percent signs, so "p1" is bound as "%p1%".
        return findByKey("findByPosId", "findIdsByPosId", b().a("posId", StringUtil.build("%", posId, "%")).p());
    }

    @Override
    public List<PartyEmployeePo> findByPosIds(List<String> entityIds) {
        return findByKey("findByPosIds", "findIdsByPosIds", b().a("posIds", entityIds).p());
    }

    @Override
    public List<PartyEmployeeVo> loadEmployees(String sourceTenantId, List<String> accounts) {
        List<PartyEmployeeVo> employees = new ArrayList<>();
        try {
            // 切换租户
            TenantContext.forceTenantObject(TenantQueryUtil.get(sourceTenantId));
            String dsAlias = TenantUtil.TenantSchemaUtil.getRealDsAlias(sourceTenantId, TenantUtil.getProviderId());
            if (StringUtil.isNotBlank(dsAlias))
                DbContextHolder.setDataSource(dsAlias, DbUtil.getCurDBtype());
            for (String account : accounts) {
                PartyUserPo user = partyUserRepository.getByAccount(account);
                // Accounts with no user, or whose user has no employee row, are skipped without
                // error.
                if (BeanUtils.isEmpty(user)) continue;

                PartyEmployeePo employee = get(user.getId());
                if (BeanUtils.isEmpty(employee)) continue;

                PartyEmployeeVo employeeVo = new PartyEmployeeVo();
                employeeVo.setUser(user);
                // The account is copied from the user onto the employee before both are put in the
                // result.
                employee.setAccount(user.getAccount());
                employeeVo.setPartyEmployeePo(employee);
                employees.add(employeeVo);
            }
            return employees;
        } catch (Exception e) {
            // Any failure, checked or not, is rethrown wrapped in BaseException.
            throw new BaseException(e);
        } finally {
            // The forced tenant is cleared before the data source is reset, so the alias read by
            // getTenantDsAlias comes from the context after the forced tenant is removed.
            TenantContext.clearForceTenantObject();
            DbContextHolder.setDataSource(TenantContext.getTenantDsAlias(), DbUtil.getCurDBtype());
        }
    }

    /**
     * @Description:通过id查询一条数据带有属性以及钉钉账号
     */
    @Override
    public PartyEmployeePo findEmployeesWithAttrById(String userId) {
        // A blank id returns null without querying.
        if (StringUtil.isBlank(userId)) {
            return null;
        }
        PartyEmployeePo partyEmployeePo = get(userId);
        List<PartyAttrValuePo> partyAttrValuePo = partyAttrValueRepository.findByPartyIdAttrKey(userId, dingtalk);
        if (BeanUtils.isNotEmpty(partyEmployeePo) && BeanUtils.isNotEmpty(partyAttrValuePo)) {
            // Every attribute whose partyID equals the id overwrites ddAccount, so with several
            // matches the last one in the list wins.
            for (PartyAttrValuePo po : partyAttrValuePo) {
                if (BeanUtils.isNotEmpty(po)) {
                    if (userId.equals(po.getPartyID())) {
                        partyEmployeePo.setDdAccount(po.getValue());
                    }
                }
            }
        }
        return BeanUtils.isEmpty(partyEmployeePo) ? null : partyEmployeePo;
    }

    /**
     * @Description:通过ids查询全部添加属性以及钉钉账号
     */
    @Override
    public List<PartyEmployeePo> findEmployeesWithAttrByIds(List<String> ids) {
        // A null or empty list returns null rather than an empty list.
        if (BeanUtils.isEmpty(ids)) {
            return null;
        }
        // Deduplicates in place through a HashSet, which changes the caller's list:
        // ["a","b","a",null] becomes "a" and "b" in hash order with the null removed.
        Set<String> temps = new HashSet<>(ids);
        ids.clear();//先清空后取值
        ids.addAll(temps);
        ids.removeAll(Collections.singleton(null));//去除null
        List<PartyEmployeePo> employees = findByIds(ids);
        List<PartyAttrValuePo> attrValues = partyAttrValueRepository.findAttrValuesByIdsAttKey(ids, dingtalk);
        // Null entries are dropped before matching; the list itself is expected to be non-null.
        attrValues.removeAll(Collections.singleton(null));//去除attrValues的null
        if (BeanUtils.isNotEmpty(attrValues)) {
            // For each employee the first attribute with a matching partyID is taken and the scan
            // stops, so later matches are ignored.
            for (PartyEmployeePo partyEmployeePo : employees) {
                String employeeId = partyEmployeePo.getId();
                for (PartyAttrValuePo partyAttrValuePo : attrValues) {
                    if (BeanUtils.isNotEmpty(partyAttrValuePo)) {
                        if (partyAttrValuePo.getPartyID().equals(employeeId)) {
                            partyEmployeePo.setDdAccount(partyAttrValuePo.getValue());
                            break;
                        }
                    }
                }
            }
        }
        // Returns null, not an empty list, when no employees are found.
        return BeanUtils.isEmpty(employees) ? null : employees;
    }

    @Override
    public Map<String, PartyEmployeePo> findEmployeesAsMap(List<String> ids) {
        // Keyed by employee id; nothing found gives an empty map, and a repeated id keeps the last
        // record.
        Map<String, PartyEmployeePo> map = new HashMap<>();
        List<PartyEmployeePo> list = findByIds(ids);
        if (BeanUtils.isNotEmpty(list)) {
            for (PartyEmployeePo employeePo : list) {
                map.put(employeePo.getId(), employeePo);
            }
        }
        return map;
    }

    @Override
    public void evict(String pk) {
        // Evicts the key through both base-class eviction overloads.
        super.evict(pk);
        super.evict(pk, true, null);
    }
}
