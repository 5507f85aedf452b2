/*
 * Manages an application's registered HTTP APIs through the AuthAppApi DAO pair. importApi fetches
 * a Swagger JSON document, makes sure the owning app record exists, and adds one API record for
 * each path and request method not yet stored, with rate limits read from configuration; cover
 * mode first deletes what the app had. resSynToRole turns APIs granted through resource keys into
 * grants for a role, skipping the ones the role already holds. New APIs are batch-inserted through
 * the injected bean of this same class.
 */
package com.lc.ibps.auth.domain;

import cn.hutool.core.text.StrSplitter;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.auth.constants.ApiGrantType;
import com.lc.ibps.auth.constants.ApiImportType;
import com.lc.ibps.auth.constants.ApiScope;
import com.lc.ibps.auth.constants.ClientStatus;
import com.lc.ibps.auth.persistence.dao.AuthAppApiDao;
import com.lc.ibps.auth.persistence.dao.AuthAppApiQueryDao;
import com.lc.ibps.auth.persistence.entity.AuthApiGrantPo;
import com.lc.ibps.auth.persistence.entity.AuthAppApiPo;
import com.lc.ibps.auth.persistence.entity.AuthAppPo;
import com.lc.ibps.auth.repository.AuthApiGrantRepository;
import com.lc.ibps.auth.repository.AuthAppApiRepository;
import com.lc.ibps.auth.repository.AuthAppRepository;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.core.util.time.DateUtil;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.components.httpclient.http.ApacheHttpClient;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.apache.http.Header;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AuthAppApi extends AbstractDomain<String, AuthAppApiPo> {
	private static final Logger LOGGER = LoggerFactory.getLogger(AuthAppApi.class);
	private static final long serialVersionUID = 1182553632865881324L;

	private AuthAppApiDao authAppApiDao;
	private AuthAppApiQueryDao authAppApiQueryDao;
	private AuthApiGrantRepository authApiGrantRepository;
	private AuthAppRepository authAppRepository;
	private AuthAppApiRepository authAppApiRepository;
	/**
	 * The container-injected bean of this same class; importApi calls createBatch on it rather
	 * than on this.
	 */
	private AuthAppApi authAppApi;
	private AuthApiGrant authApiGrant;
	private AuthApp authApp;

	@Autowired
	public void setAuthAppApiDao(AuthAppApiDao authAppApiDao) {
		this.authAppApiDao = authAppApiDao;
	}

	@Autowired
	public void setAuthAppApiQueryDao(AuthAppApiQueryDao authAppApiQueryDao) {
		this.authAppApiQueryDao = authAppApiQueryDao;
	}

	@Autowired
	public void setAuthApiGrantRepository(AuthApiGrantRepository authApiGrantRepository) {
		this.authApiGrantRepository = authApiGrantRepository;
	}

	@Autowired
	public void setAuthAppRepository(AuthAppRepository authAppRepository) {
		this.authAppRepository = authAppRepository;
	}

	@Autowired
	public void setAuthAppApiRepository(AuthAppApiRepository authAppApiRepository) {
		this.authAppApiRepository = authAppApiRepository;
	}

	@Autowired
	public void setAuthAppApi(AuthAppApi authAppApi) {
		this.authAppApi = authAppApi;
	}

	@Autowired
	public void setAuthApiGrant(AuthApiGrant authApiGrant) {
		this.authApiGrant = authApiGrant;
	}


	@Autowired
	public void setAuthApp(AuthApp authApp) {
		this.authApp = authApp;
	}

	@Override
	public Class<AuthAppApiPo> getPoClass() {
		return AuthAppApiPo.class;
	}

	@Override
	protected void init() {

	}

	@Override
	protected IQueryDao<String, AuthAppApiPo> getInternalQueryDao() {
		return authAppApiQueryDao;
	}

	@Override
	protected IDao<String, AuthAppApiPo> getInternalDao() {
		return authAppApiDao;
	}

	@Override
	public String getInternalCacheName() {
		return "ibps.client";
	}

	@Override
	public String getShortCacheName() {
		return "ibps.client.short";
	}

	/**
	 * url swagger2 导入
	 *
	 * */
	public void importApi(String url,String mode,Header... headers) {
		// Any fetch failure throws before this default is used, so the parser only ever sees a
		// fetched body.
		String data="{}";
		try {
			data = ApacheHttpClient.doGet(url, null, null, null, headers);
			if (LOGGER.isDebugEnabled()){
				LOGGER.debug("Swagger data ==> {}",data);
			}
		}catch (Exception e){
			throw new BaseException(StateEnum.ILLEGAL_AUTH_SWAGGER_ADDRESS.getCode(),
					StateEnum.ILLEGAL_AUTH_SWAGGER_ADDRESS.getText(), e, new Object[0]);
		}
		//解析
		Map<String,Object> apiData = JacksonUtil.getDTO(data, Map.class);
		// An empty document or one without a paths key ends the import here, before any cover-mode
		// deletion, so nothing is changed.
		if(BeanUtils.isNotEmpty(apiData) && apiData.containsKey("paths")){

		}else {
			return;
		}
		//获取title【appName】和应用key
		Map<String,Object> infoData = (Map<String, Object>) apiData.get("info");
		String title = (String) infoData.get("title");
		if(LOGGER.isDebugEnabled()) {
			LOGGER.debug("App name ==> {}", title);
		}
		// The appId field of info is the app key used by every lookup, deletion and new record
		// below.
		String appId = (String) infoData.get("appId");
		// Without an apiPrefix field the prefix is "/"; compliePrefix then normalises it, so "v1/"
		// is stored as "/v1".
		String apiPrefix = Optional.ofNullable(infoData.get("apiPrefix")).orElse("/").toString();
		apiPrefix = compliePrefix(apiPrefix);

		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("App key {} api prefix {}", appId, apiPrefix);
		}

		//覆盖时删除数据
		if(ApiImportType.COVER.getValue().equals(mode)) {
			// In cover mode the app's stored APIs are deleted first and then
			// AuthApp.deleteByAppKey runs for the same key, all before the existence check below.
			deleteByAppKey(appId);
			//从表 和 关联的角色权限
			authApp.deleteByAppKey(appId);
		}

		//判断app是不是已经存在
		AuthAppPo appPo = authAppRepository.getByAppKey(appId);
		// A new app is created only when none is stored under this key; an existing app keeps its
		// name and description.
		if(BeanUtils.isEmpty(appPo)) {
			appPo = new AuthAppPo();
			appPo.setAppKey(appId);
			appPo.setAppName(title);
			appPo.setAppDesc(title);
			if(StringUtil.isBlank(ContextUtil.getCurrentUserId())) {
				appPo.setCreateBy("-1");
			}
			authApp.create(appPo);
			if(LOGGER.isDebugEnabled()) {
				LOGGER.debug("Create app {} name {}", appId, title);
			}
		}

		//限流数据从系统配置获取，没有就用默认120 & 60
		String limit = AppUtil.getProperty("auth.app.api.limit", "120");
		String testLimit = AppUtil.getProperty("auth.app.api.test.limit", "60");

		//paths
		Map<String,Object> pathsData = (Map<String, Object>) apiData.get("paths");
		Set<String> pathSet = pathsData.keySet();
		List<AuthAppApiPo> newApis = new ArrayList<>();

		for(String path : pathSet) {
			String apiName = path;
			Map<String,Object> pathMap = (Map<String, Object>) pathsData.get(path);
			Set<String> pathKeySet = pathMap.keySet();

			String submitCtrl = "N";
			for(String pathKey : pathKeySet){
				// 路径级 parameters、$ref 等不是请求方法
				if(!(pathMap.get(pathKey) instanceof Map)) {
					continue;
				}
				Map<String,Object> methodMap = (Map<String, Object>) pathMap.get(pathKey);

				// Each method's summary replaces the path as the name, even when the summary is
				// missing and the name becomes null.
				apiName = (String) methodMap.get("summary");
				submitCtrl = (String) methodMap.getOrDefault("submitCtrl", "N");

				// For method get, prefix "/demo" and path "/user/{id}" the segments get, demo,
				// user and {id} are joined with underscores and the braces stripped, giving
				// get_demo_user_id.
				String[] pathArray = StrSplitter.splitPathToArray(StringUtil.build(pathKey, apiPrefix, path));

				String apiKey = StringUtil.join(pathArray, "_");
				apiKey = apiKey.replaceAll("\\{", "").replaceAll("\\}", "");

				// Matched on app key, method, prefix and uri; a stored match is left unchanged, so
				// repeat imports only add new APIs.
				AuthAppApiPo apiPo = authAppApiRepository.getByApiMethodPrefixUri(appId, pathKey, apiPrefix, path);

				if(BeanUtils.isEmpty(apiPo)) {
					apiPo = new AuthAppApiPo();
					apiPo.setAppKey(appId);
					apiPo.setApiKey(apiKey);
					apiPo.setApiPrefix(apiPrefix);
					apiPo.setHttpMethod(pathKey);
					apiPo.setApiUri(path);
					apiPo.setApiName(apiName);
					apiPo.setScope(ApiScope.AUTH.getValue());
					apiPo.setLimit(Long.valueOf(limit));
					apiPo.setTestLimit(Long.valueOf(testLimit));
					apiPo.setApiDesc(apiName);
					apiPo.setSubmitCtrl(submitCtrl);
					if(StringUtil.isBlank(ContextUtil.getCurrentUserId())) {
						apiPo.setCreateBy("-1");
					}
					newApis.add(apiPo);
					if(LOGGER.isDebugEnabled()) {
						LOGGER.debug("Create app {} api {} name {} path {}", appId,apiKey, apiName,path);
					}
				}
			}

		}

		if(BeanUtils.isNotEmpty(newApis)) {
			// All new APIs are inserted in one batch, and only when at least one was found.
			authAppApi.createBatch(newApis);
			if(LOGGER.isInfoEnabled()) {
				LOGGER.info("Created app {} api of {} ", appId,newApis.size());
			}
		}
		// 删除未关联角色的api
		authApiGrant.deleteNoLinkData();
	}


	private void deleteByAppKey(String appKey) {
		// Gathers the ids of the app's stored APIs and passes them with the app key to the
		// inherited delete; nothing happens when the app has none.
		List<AuthAppApiPo> authAppApis = authAppApiRepository.findByAppKey(appKey);
		if(BeanUtils.isNotEmpty(authAppApis)) {
			List<String> ids = new ArrayList<>();
			for(AuthAppApiPo po:authAppApis) {
				ids.add(po.getId());
			}
			this.delete("deleteByAppKey", ids, appKey);
		}
	}

	/**
	 * 资源权限同步到角色
	 *
	 * */
	public void resSynToRole(String roleAlias, List<String> grantKeys) {
		// Example: if the resource keys grant APIs a, b and c and the role already holds b, role
		// grants are created for a and c only.
		Set<String> apiKeysByRes = new HashSet<>();
		Set<String> apiKeysByRole = new HashSet<>();
		// 取出资源查询得到的所有api
		final List<AuthApiGrantPo> apiGrantPosByRes = authApiGrantRepository.findByKey("findByGrantTypeGrantKeys", "", b()
				.a("grantKeys", grantKeys)
				.a("grantType", ApiGrantType.RES.getValue())
				.a("nowTime", new Date()).p());
		apiGrantPosByRes.forEach(authApiGrantPo -> apiKeysByRes.add(authApiGrantPo.getApiKey()));
		// 取出这个角色授权过的api
		final List<AuthApiGrantPo> apiGrantPosByRole = authApiGrantRepository.findByKey("findByGrantTypeGrantKey", "", b()
				.a("grantKey", roleAlias)
				.a("grantType", ApiGrantType.ROLE.getValue())
				.a("nowTime", new Date()).p());
		apiGrantPosByRole.forEach(authApiGrantPo -> apiKeysByRole.add(authApiGrantPo.getApiKey()));

		// 从资源授权里面排除已经授权过的角色api
		apiKeysByRes.removeAll(apiKeysByRole);
		// The parameter is reused to hold the API keys still to be granted; when none remain
		// nothing is written.
		grantKeys = new ArrayList<>(apiKeysByRes);
		if (grantKeys.isEmpty()) {
			return;
		}

		// 不存在的添加
		final List<AuthAppApiPo> pos = authAppApiRepository.findByApiKeys(grantKeys);
		// 默认有效期三年
		final int expriePlus = AppUtil.getProperty("auth.app.api.exprie", Integer.class, 3);
		Date exprie = DateUtil.addYears(new Date(), expriePlus);
		final List<AuthApiGrantPo> datas = new ArrayList<>();
		// Each grant copies app key, API key, uri and both limits from the API and is bound to the
		// role alias with ROLE type and EFFECT status.
		pos.forEach(authAppApiPo -> {
			AuthApiGrantPo po = new AuthApiGrantPo();
			po.setAppKey(authAppApiPo.getAppKey());
			po.setApiKey(authAppApiPo.getApiKey());
			po.setApiUrl(authAppApiPo.getApiUri());
			po.setLimit(authAppApiPo.getLimit());
			po.setTestLimit(authAppApiPo.getTestLimit());
			po.setGrantKey(roleAlias);
			po.setGrantType(ApiGrantType.ROLE.getValue());
			po.setStatus(ClientStatus.EFFECT.getValue());
			if (BeanUtils.isEmpty(po.getExpireTime())) {
				po.setExpireTime(exprie);
			}
			datas.add(po);
		});

		authApiGrant.createBatch(datas);
	}

	/**
	 *  规整prefix
	 */
	private static String compliePrefix(String apiPrefix) {

		// 替换多余的斜杠
		while (apiPrefix.contains("//")) {
			// Repeated because one replaceAll pass over "///" leaves "//"; the loop ends when no
			// double slash remains.
			apiPrefix = apiPrefix.replaceAll("//", "/");
		}

		// 去掉最后的斜杠
		if (!apiPrefix.equals("/") && apiPrefix.endsWith("/")) {
			// A trailing slash is dropped except when the prefix is just "/".
			apiPrefix = apiPrefix.substring(0, apiPrefix.length() - 1);
		}

		// 开头没有斜杠, 添加斜杠
		if (!apiPrefix.startsWith("/")) {
			apiPrefix = StringUtil.build("/", apiPrefix);
		}

		// Example: "api//v1/" becomes "api/v1/", then "api/v1", then "/api/v1"; an empty prefix
		// becomes "/".
		return apiPrefix;
	}

}
