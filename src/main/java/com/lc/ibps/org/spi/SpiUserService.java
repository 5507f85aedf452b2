package com.lc.ibps.org.spi;

import com.lc.ibps.base.framework.model.OperatorParamter;

/**
 * 平台用户服务SPI：租户与用户的关系、租户下用户资料的同步
 * <pre>
 * 实现由SaaS平台提供，通过java.util.ServiceLoader加载（见SpiUserServiceUtil）。
 * </pre>
 */
public interface SpiUserService {

	/**
	 * 保存租户与用户（账号）的关系
	 *
	 * @param tenantId   租户ID
	 * @param account    账号
	 * @param paramters  附加参数（如relType），可为null
	 */
	void saveTenantUserRelation(String tenantId, String account, OperatorParamter[] paramters);

	/**
	 * 更新租户下用户的资料
	 *
	 * @param tenantId  租户ID
	 * @param userId    用户ID
	 * @param paramters 更新的字段（address、email、mobile、name、photo、profile、qq、status、wcAccount）
	 */
	void updateEmployeeForTenant(String tenantId, String userId, OperatorParamter[] paramters);

	/**
	 * 删除租户与用户的关系
	 */
	void removeTenantUserRelation(String tenantId, String userId);
}
