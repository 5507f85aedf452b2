/*
 * A domain object for log modules that keeps module aliases unique on insert and on update. init
 * attaches a unique-property validation on the alias column to the DAO's validator and gives it
 * the repository and a lookup function, existInDBExecution. That function reads the stored module
 * with the same alias, bypassing the repository cache, and reports a clash only when that module
 * has a different id. Entries for this domain are cached under ibps.sys.
 */
package com.lc.ibps.common.log.domain;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.db.table.model.DefaultColumn;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.table.model.Column;
import com.lc.ibps.base.framework.validation.impl.UniquePropertyValidation;
import com.lc.ibps.base.framework.validation.impl.UniquePropertyValidator;
import com.lc.ibps.common.log.persistence.dao.LogModuleDao;
import com.lc.ibps.common.log.persistence.dao.LogModuleQueryDao;
import com.lc.ibps.common.log.persistence.entity.LogModulePo;
import com.lc.ibps.common.log.repository.LogModuleRepository;

import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.util.Pair;
import org.springframework.stereotype.Service;

/**
 * 日志模块领域对象。
*/
@Service
public class LogModule extends AbstractDomain<String, LogModulePo> {

    private static final long serialVersionUID = -204369258390947649L;
	//数据接口
	private LogModuleDao logModuleDao;
	//查询接口
	private LogModuleQueryDao logModuleQueryDao;

	/**
	 * Used for the validator's repository and for the alias lookup in existInDBExecution.
	 */
	private LogModuleRepository logModuleRepository;

    @Autowired
    public void setLogModuleDao(LogModuleDao logModuleDao) {
            this.logModuleDao = logModuleDao;
    }

    @Autowired
    public void setLogModuleQueryDao(LogModuleQueryDao logModuleQueryDao) {
            this.logModuleQueryDao = logModuleQueryDao;
    }

    @Autowired
    public void setLogModuleRepository(LogModuleRepository logModuleRepository) {
        this.logModuleRepository = logModuleRepository;
    }

    @Override
	protected void init() {
    	// The only column checked for uniqueness is the alias property, stored in column alias_.
    	DefaultColumn codeColumn = new DefaultColumn("alias", "alias_", "标识");
        UniquePropertyValidation validation = new UniquePropertyValidation(getClass(), new Column[] { codeColumn });
        getDao().uniquePropertyValidator().setValidation(validation);

        // 别名唯一性校验：数据库中已存在同别名的其他记录时视为重复
        UniquePropertyValidator uniquePropertyValidator = (UniquePropertyValidator) getDao().uniquePropertyValidator();
        uniquePropertyValidator.setRepository(logModuleRepository);
        uniquePropertyValidator.setExistInDBExecutionForInsert(existInDBExecution);
        // The same function serves updates; comparing ids keeps a record from clashing with its
        // own stored row.
        uniquePropertyValidator.setExistInDBExecutionForUpdate(existInDBExecution);
    }

    /**
     * Expects a map holding the record under the key "data" and returns a pair of (duplicate
     * found, record). An empty argument or a missing record gives (false, ""), which means no
     * clash.
     */
    private transient Function<Object, Pair<Boolean, Object>> existInDBExecution = (hashMap) -> {
        if (BeanUtils.isEmpty(hashMap)) {
            return Pair.of(false, "");
        }

        Map<String, Object> realMap = (Map<String, Object>) hashMap;
        Object po = realMap.get("data");
        if (BeanUtils.isEmpty(po)) {
            return Pair.of(false, "");
        }

        boolean succ = false;

        LogModulePo logModulePo = (LogModulePo)po;
        // The lookup must read the database, not a cached entry; setSkipCache and removeSkipCache
        // bracket just this call.
        logModuleRepository.setSkipCache();
        LogModulePo modulePo = logModuleRepository.getByAlias(logModulePo.getAlias());
        logModuleRepository.removeSkipCache();
        if (Objects.nonNull(modulePo)) {
            // Example: a stored module has alias a and id 1. Saving id 1 gives false because it is
            // the same record, while a new module with id 2 or a null id gives true, a duplicate.
            succ = !modulePo.getId().equals(logModulePo.getId());
        }

        return Pair.of(succ, po);
    };

    @Override
    public Class<LogModulePo> getPoClass() {
        return LogModulePo.class;
    }
	@Override
    protected IDao<String, LogModulePo> getInternalDao() {
           return logModuleDao;
    }

	@Override
    protected IQueryDao<String, LogModulePo> getInternalQueryDao() {
           return logModuleQueryDao;
    }
    @Override
    public String getInternalCacheName() {
    	return "ibps.sys";
    }

}
