/*
 * Repository for data-change log records (DataLog/DataLogPo keyed by String). It gives the
 * inherited AbstractRepository the persistence class, the query DAO and the Elasticsearch index
 * name it needs for reads.
 */
package com.lc.ibps.common.log.repository.impl;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.common.log.domain.DataLog;
import com.lc.ibps.common.log.persistence.dao.DataLogQueryDao;
import com.lc.ibps.common.log.persistence.entity.DataLogPo;
import com.lc.ibps.common.log.repository.DataLogRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class DataLogRepositoryImpl extends AbstractRepository<String, DataLogPo, DataLog> implements DataLogRepository {
    /**
     * Set by Spring through the setter below and handed to the base class by getQueryDao; it stays
     * null until injection happens.
     */
    private DataLogQueryDao dataLogQueryDao;

    @Autowired
    public void setDataLogQueryDao(DataLogQueryDao dataLogQueryDao) {
        this.dataLogQueryDao = dataLogQueryDao;
    }

    @Override
    public Class<DataLogPo> getPoClass() {
        return DataLogPo.class;
    }

    @Override
    protected IQueryDao<String, DataLogPo> getQueryDao() {
        // The base repository runs its queries through this DAO, so it must be injected before any
        // query is made.
        return this.dataLogQueryDao;
    }

    @Override
    public String getInternalElasticsearchIndex() {
        return "ibps_data_log";
    }


}
