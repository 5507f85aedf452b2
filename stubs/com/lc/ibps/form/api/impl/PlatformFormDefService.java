/*
 * Stand-in for the form module, another platform program: the serial-number aliases its forms use are those of
 * setting form.auto-number-aliases (comma separated, none by default).
 */
package com.lc.ibps.form.api.impl;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.form.api.IFormDefService;

import java.util.Arrays;

import org.springframework.stereotype.Service;

/**
 * 表单定义服务替身
 */
@Service
public class PlatformFormDefService implements IFormDefService {

	@Override
	public APIResult<Boolean> aliasIsUseByAutoNumber(String alias) {
		String aliases = AppUtil.getProperty("form.auto-number-aliases", "");
		return new APIResult<Boolean>(Arrays.asList(aliases.split(",")).contains(alias));
	}
}
