/*
 * Fills display names on API invocation records and app API records by looking users up through
 * the party user service. Each list method returns at once on an empty list and otherwise hands
 * every element to its single-record overload. When no user is found, the raw account or id is
 * copied in its place, so the name is set whenever the source field is not empty.
 */
package com.lc.ibps.auth.builder;

import com.lc.ibps.api.base.model.User;
import com.lc.ibps.api.org.service.IPartyUserService;
import com.lc.ibps.auth.persistence.entity.AuthApiInvokePo;
import com.lc.ibps.auth.persistence.entity.AuthAppApiPo;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;

import java.util.List;

public class AuthAppApiBuilder {
	public static void buildInvoke(List<AuthApiInvokePo> poList) {
		if (BeanUtils.isEmpty(poList)) {
			return;
		}
		for(AuthApiInvokePo po: poList) {
			buildInvoke(po);
		}
	}
	
	public static void buildInvoke(AuthApiInvokePo po) {
		if (BeanUtils.isEmpty(po)) {
			return;
		}

		// The service is fetched from the application context on every call, once per record.
		IPartyUserService service = AppUtil.getBean(IPartyUserService.class);
		// 调用账号对应的用户名称
		if (StringUtil.isNotEmpty(po.getAccount())) {
			// Invocation records are resolved by login account, whereas build resolves users by
			// id.
			User data = service.getByAccount(po.getAccount());
			if (BeanUtils.isEmpty(data)) {
				po.setFullName(po.getAccount());
			} else {
				po.setFullName(data.getFullname());
			}
		}
	}

	public static void build(List<AuthAppApiPo> poList) {
		if (BeanUtils.isEmpty(poList)) {
			return;
		}
		for(AuthAppApiPo po: poList) {
			build(po);
		}
	}
	
	public static void build(AuthAppApiPo po) {
		if (BeanUtils.isEmpty(po)) {
			return;
		}

		IPartyUserService service = AppUtil.getBean(IPartyUserService.class);
		// 接口创建者名称
		if (StringUtil.isNotEmpty(po.getCreateBy())) {
			// createBy and updateBy are resolved separately, so one record may cost two lookups.
			User data = service.getById(po.getCreateBy());
			if (BeanUtils.isEmpty(data)) {
				po.setCreator(po.getCreateBy());
			} else {
				po.setCreator(data.getFullname());
			}
		}
		
		// 接口更新者名称
		if (StringUtil.isNotEmpty(po.getUpdateBy())) {
			User data = service.getById(po.getUpdateBy());
			if (BeanUtils.isEmpty(data)) {
				po.setUpdator(po.getUpdateBy());
			} else {
				po.setUpdator(data.getFullname());
			}
		}
	}
}
