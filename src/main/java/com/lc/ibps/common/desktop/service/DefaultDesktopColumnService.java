/*
 * Transactional Spring service that meets IDesktopColumnService by handing template setup for a
 * tenant to the injected DesktopColumn domain object.
 */
package com.lc.ibps.common.desktop.service;

import com.lc.ibps.api.common.desktop.service.IDesktopColumnService;
import com.lc.ibps.common.desktop.domain.DesktopColumn;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <pre>
 * 描述：桌面列配置 服务类
 * 
 * </pre>
 */

@Service
@Transactional
public class DefaultDesktopColumnService implements IDesktopColumnService {
	private DesktopColumn desktopColumn;

	@Autowired
	public void setDesktopColumn(DesktopColumn desktopColumn) {
		this.desktopColumn = desktopColumn;
	}
	
	@Override
	public void initTemplate(String tenantId) throws Exception{
		// The tenant id is passed through unchanged, and any exception thrown by the domain object
		// reaches the caller.
		this.desktopColumn.initTemplate(tenantId);
	}

}
