/*
 * Creates the Elasticsearch index for API invocation records, and exists as a bean only when the
 * property
 * elasticsearch.com.lc.ibps.auth.repository.impl.AuthApiInvokeRepositoryImpl.query.enabled is
 * "true". The DependsOn list makes Spring set up the named beans first, so AppUtil can resolve the
 * repository when createIndex runs.
 */
package com.lc.ibps.auth.bootstrap;

import com.lc.ibps.auth.persistence.entity.AuthApiInvokePo;
import com.lc.ibps.auth.repository.AuthApiInvokeRepository;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.bootstrap.AbstractElasticsearchInitializable;
import com.lc.ibps.elasticsearch.utils.ElasticsearchUtil;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.DependsOn;
import org.springframework.stereotype.Component;

/**
 * ElasticSearch 初始化
 *
 */
@ConditionalOnProperty(prefix="elasticsearch.com.lc.ibps.auth.repository.impl.AuthApiInvokeRepositoryImpl.query",name = "enabled", havingValue = "true", matchIfMissing = false)
@Component
@DependsOn({"appUtil", "j2CacheUtil", "dataSourceDef", "uniqueHandlerValidator", "redissonClient"})
public class ElasticsearchApiLogInitializable extends AbstractElasticsearchInitializable {

    @Override
    public int getOrder() {
        return 11;
    }

    @Override
    public String getType() {
        // Type name identifying this initializer among the other initializers.
        return "initializeElasticsearchApiLog";
    }

    @Override
    protected void createIndex() {
        // The repository comes from the application context at call time rather than by injection,
        // so "appUtil" must already exist, which DependsOn ensures.
        AuthApiInvokeRepository logRepository = AppUtil.getBean(AuthApiInvokeRepository.class);
        // The index is built from the entity class, the repository's id attribute and the
        // repository's own field mapping.
        ElasticsearchUtil.createIndex(logRepository, AuthApiInvokePo.class, logRepository.getIdAttribute(), logRepository.createFieldAttributeSetting());
    }
}
