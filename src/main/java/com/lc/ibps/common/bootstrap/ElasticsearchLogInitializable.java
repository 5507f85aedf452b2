/*
 * Registers a startup index creator for general log records, only when the log query property
 * "enabled" is exactly "true". A missing property means no bean. The base class runs createIndex
 * under its lock and then once per tenant.
 */
package com.lc.ibps.common.bootstrap;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.bootstrap.AbstractElasticsearchInitializable;
import com.lc.ibps.common.log.persistence.entity.LogPo;
import com.lc.ibps.common.log.repository.LogRepository;
import com.lc.ibps.elasticsearch.utils.ElasticsearchUtil;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.DependsOn;
import org.springframework.stereotype.Component;

@ConditionalOnProperty(prefix = "elasticsearch.com.lc.ibps.common.log.repository.impl.LogRepositoryImpl.query", name = "enabled", havingValue = "true", matchIfMissing = false)
@Component
@DependsOn({"appUtil", "j2CacheUtil", "dataSourceDef", "uniqueHandlerValidator", "redissonClient"})
public class ElasticsearchLogInitializable extends AbstractElasticsearchInitializable {

	@Override
	public int getOrder() {
		return 11;
	}

	@Override
	public String getType() {
		return "initializeElasticsearchLog";
	}

	@Override
	protected void createIndex() {
		LogRepository logRepository = AppUtil.getBean(LogRepository.class);
		// The index is built for LogPo, using the log repository's id attribute and field
		// settings.
		ElasticsearchUtil.createIndex(logRepository, LogPo.class, logRepository.getIdAttribute(), logRepository.createFieldAttributeSetting());
	}

}
