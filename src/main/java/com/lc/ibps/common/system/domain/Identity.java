/*
 * Domain service for IdentityPo records that adds rules for saving and deleting on top of
 * AbstractDomain. save creates a record when no id is given, stamping a new id and the current
 * date. Otherwise it updates an existing record but keeps its stored curData. recover hands the
 * record to the IdentifyStrategy returned by IdentifyStrategyFactory. deleteInternal first asks
 * the optional form service whether any form's auto number uses the record's alias. It refuses the
 * delete if the alias is in use or if that check fails.
 */
package com.lc.ibps.common.system.domain;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.exception.NotRequiredI18nException;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.id.UniqueIdUtil;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.system.persistence.dao.IdentityDao;
import com.lc.ibps.common.system.persistence.dao.IdentityQueryDao;
import com.lc.ibps.common.system.persistence.entity.IdentityPo;
import com.lc.ibps.common.system.repository.IdentityRepository;
import com.lc.ibps.common.system.strategy.IdentifyStrategy;
import com.lc.ibps.common.system.strategy.IdentifyStrategyFactory;
import com.lc.ibps.form.api.IFormDefService;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 流水号
 * <pre>
 * 描述：流水号 处理实现类
 * </pre>
 */
@Service
public class Identity extends AbstractDomain<String, IdentityPo> {
    private static final long serialVersionUID = -4670661675417462712L;

    private IdentityDao identityDao;
    private IdentityQueryDao identityQueryDao;

    private IdentityRepository identityRepository;
    /**
     * Optional: Spring injects it only if a bean exists, so it may stay null.
     */
    private IFormDefService formDefService;

    @Autowired
    public void setIdentityDao(IdentityDao identityDao) {
        this.identityDao = identityDao;
    }

    @Autowired
    public void setIdentityQueryDao(IdentityQueryDao identityQueryDao) {
        this.identityQueryDao = identityQueryDao;
    }

    @Autowired
    public void setIdentityRepository(IdentityRepository identityRepository) {
        this.identityRepository = identityRepository;
    }

    @Autowired(required = false)
    public void setFormDefService(IFormDefService formDefService) {
        this.formDefService = formDefService;
    }

    private IdentityDao identityDao() {
        return identityDao;
    }

    private IdentityQueryDao identityQueryDao() {
        return identityQueryDao;
    }

    private IdentityRepository identityRepository() {
        return identityRepository;
    }

    private IFormDefService formDefService() {
        return formDefService;
    }

    @Override
    protected void init() {

    }

    @Override
    public Class<IdentityPo> getPoClass() {
        return IdentityPo.class;
    }

    @Override
    protected IDao<String, IdentityPo> getInternalDao() {
        return identityDao();
    }

    @Override
    protected IQueryDao<String, IdentityPo> getInternalQueryDao() {
        return identityQueryDao();
    }

    @Override
    public String getInternalCacheName() {
        return "ibps.sys";
    }

    @Override
    public void save(IdentityPo identity) {
        // An empty or null id means a new record.
        String id = identity.getId();
        if (StringUtil.isEmpty(id)) {
            identity.setId(UniqueIdUtil.getId());
            // A new record starts with curData set to the moment of creation.
            identity.setCurData(new Date());
            create(identity);
        } else {
            // The stored record is read through the repository to recover its curData.
            IdentityPo oldIdentity = identityRepository().get(id);
            if (oldIdentity != null) {
                // The stored curData overwrites whatever the caller set, so save never changes it.
                // If no stored record exists for the id, nothing is written.
                identity.setCurData(oldIdentity.getCurData());
                update(identity);
            }
        }
    }

    public void recover(IdentityPo identity) {
        // Which strategy performs the recovery depends on what the factory returns at call time.
        IdentifyStrategy identifyStrategy = IdentifyStrategyFactory.get();
        identifyStrategy.recover(identity);
    }

    /**
     * 表单引用的的流水号不能进行删除。
     */
    @Override
    protected void deleteInternal(String id) {
        // If no record exists for the id, the method returns without deleting or throwing.
        IdentityPo identity = identityQueryDao().get(id);
        if (BeanUtils.isNotEmpty(identity)) {
            final String alias = identity.getAlias();
            // With no form service, a result built from false is used instead of asking whether
            // the alias is in use.
            APIResult<Boolean> isUseResult = formDefService() == null ? new APIResult<Boolean>(false) : formDefService().aliasIsUseByAutoNumber(alias);
            if (isUseResult.isSuccess()) {
                // A successful check that reports the alias as used by a form aborts the delete
                // with the form-referenced error.
                if (isUseResult.getData()) {
                    throw new BaseException(StateEnum.ERROR_IDENTITIFIER_FORM_REFERENCED_DELETED.getCode(), StateEnum.ERROR_IDENTITIFIER_FORM_REFERENCED_DELETED.getText());
                }
                // The inherited delete runs only after a successful check that the alias is not in
                // use.
                super.deleteInternal(id);
            } else {
                // A failed check throws, passing on the state and cause from the service result
                // instead of deleting.
                throw new NotRequiredI18nException(isUseResult.getState(), isUseResult.getCause());
            }
        }
    }
}
