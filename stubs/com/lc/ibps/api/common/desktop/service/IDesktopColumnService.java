/*
 * Stand-in for the IBPS platform's IDesktopColumnService (ibps-api-common), written from its implementation in this
 * project: sets up a tenant's desktop column templates.
 */
package com.lc.ibps.api.common.desktop.service;

/**
 * 桌面栏目服务
 */
public interface IDesktopColumnService {

	void initTemplate(String tenantId) throws Exception;
}
