/*
 * Repository for access and exception log records (Log/LogPo keyed by String). It provides the
 * AbstractRepository base with the persistence class, the query DAO and the Elasticsearch index
 * for log entries.
 */
package com.lc.ibps.common.log.repository.impl;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.common.log.domain.Log;
import com.lc.ibps.common.log.persistence.dao.LogQueryDao;
import com.lc.ibps.common.log.persistence.entity.LogPo;
import com.lc.ibps.common.log.repository.LogRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class LogRepositoryImpl extends AbstractRepository<String, LogPo, Log> implements LogRepository {
    /**
     * Filled by the Spring setter below and returned to the base class from getQueryDao.
     */
    private LogQueryDao logQueryDao;

    @Autowired
    public void setLogQueryDao(LogQueryDao logQueryDao) {
        this.logQueryDao = logQueryDao;
    }

    @Override
    public Class<LogPo> getPoClass() {
        return LogPo.class;
    }

    @Override
    protected IQueryDao<String, LogPo> getQueryDao() {
        return this.logQueryDao;
    }

    @Override
    public String getInternalElasticsearchIndex() {
        return "ibps_log";
    }

}
