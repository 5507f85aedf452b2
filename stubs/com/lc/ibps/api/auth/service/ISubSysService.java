/*
 * Stand-in for the IBPS platform's ISubSysService (ibps-api-auth), written from its implementation in this
 * project (SubSysService): saves and deletes subsystems.
 */
package com.lc.ibps.api.auth.service;

/**
 * 子系统服务
 */
public interface ISubSysService {

	boolean save(String jsonData);

	void deleteByIds(String[] ids, boolean cascade);
}
