/*
 * Static helpers that build unsaved API records and grant JSON for the auth tests. api derives
 * apiKey as appKey, "_", method and uri, for example x, get, /one gives x_get/one. grants emits
 * one appKey/apiKey object per API.
 */
package com.lc.ibps.auth;

import com.lc.ibps.auth.persistence.entity.AuthAppApiPo;

import java.util.ArrayList;
import java.util.List;

/**
 * 测试数据：接口与授权 JSON
 */
final class AuthData {

	static AuthAppApiPo api(String appKey, String method, String prefix, String uri) {
		AuthAppApiPo po = new AuthAppApiPo();
		po.setAppKey(appKey);
		po.setApiKey(appKey + "_" + method + uri);
		po.setHttpMethod(method);
		po.setApiPrefix(prefix);
		po.setApiUri(uri);
		po.setApiName(uri);
		return po;
	}

	/** 授权数据：每个接口一项 */
	static String grants(AuthAppApiPo... apis) {
		List<String> items = new ArrayList<>();
		for (AuthAppApiPo api : apis) {
			items.add("{\"appKey\":\"" + api.getAppKey() + "\",\"apiKey\":\"" + api.getApiKey() + "\"}");
		}
		return "[" + String.join(",", items) + "]";
	}
}
