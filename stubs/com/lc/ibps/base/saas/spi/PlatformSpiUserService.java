/*
 * Stand-in for the SaaS platform's user service (another program), loaded through SpiUserServiceUtil by
 * java.util.ServiceLoader: the platform keeps which accounts belong to which tenant and copies employee data
 * into it. Here the calls are only logged, so the tenant paths of the org module can run.
 */
package com.lc.ibps.base.saas.spi;

import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.lc.ibps.base.framework.model.OperatorParamter;
import com.lc.ibps.org.spi.SpiUserService;

/**
 * 平台用户服务（替身）
 */
public class PlatformSpiUserService implements SpiUserService {

	private static final Logger LOGGER = LoggerFactory.getLogger(PlatformSpiUserService.class);

	@Override
	public void saveTenantUserRelation(String tenantId, String account, OperatorParamter[] paramters) {
		LOGGER.info("Tenant {} <- account {} {}", tenantId, account, describe(paramters));
	}

	@Override
	public void updateEmployeeForTenant(String tenantId, String userId, OperatorParamter[] paramters) {
		LOGGER.info("Tenant {} user {} updated {}", tenantId, userId, describe(paramters));
	}

	@Override
	public void removeTenantUserRelation(String tenantId, String userId) {
		LOGGER.info("Tenant {} -x user {}", tenantId, userId);
	}

	private static String describe(OperatorParamter[] paramters) {
		return paramters == null ? "" : Arrays.toString(Arrays.stream(paramters).map(OperatorParamter::getKey).toArray());
	}
}
