package com.lc.ibps.org.baseinfo.impl;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.org.baseinfo.AbsSyncExecutor;
import com.lc.ibps.org.baseinfo.SyncMode;
import com.lc.ibps.org.baseinfo.sync.entity.AbsSyncModel;
import com.lc.ibps.org.baseinfo.sync.entity.ResponseDataModel;

import java.util.Map;
import java.util.Optional;

import org.springframework.stereotype.Component;

@Component
public class EmployeeSyncExecutor extends AbsSyncExecutor {

	@Override
	protected String getMode() {
		return SyncMode.EMPLOYEE.value();
	}

	@Override
	protected String writeData(AbsSyncModel syncModel, ResponseDataModel model, Map<String, Object> extendMap) {
		if (hasUser(extendMap)) {

		}
		return null;
	}

	private boolean hasUser(Map<String, Object> extendMap) {
		if (BeanUtils.isEmpty(extendMap)) {
			return false;
		}
		Object value = extendMap.get("hasUser");
		return Boolean.valueOf(Optional.ofNullable(value).orElse("false").toString());
	}
}
