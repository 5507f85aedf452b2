/*
 * Turns a Swagger 2 JSON document into unsaved ServicePo records. loadFromSwagger fetches the
 * document with an HTTP GET, validation rejects it unless it has paths, and the subclass's
 * createService walks it, appending services to a shared list through createServicePo. The
 * remaining helpers build the pieces a subclass needs: the base URL, the body type, names,
 * parameter and response field maps with fresh UUID ids, data types and $ref definitions.
 */
package com.lc.ibps.common.serv.strategy.impl;

import cn.hutool.core.lang.UUID;
import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.common.serv.persistence.entity.ServicePo;
import com.lc.ibps.common.serv.strategy.ISwaggerStrategy;
import com.lc.ibps.common.serv.vo.SwaggerVo;
import com.lc.ibps.components.httpclient.http.ApacheHttpClient;
import com.lc.ibps.form.form.constants.DataType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 * 描述：Swagger 策略基类：取得 Swagger 2 文档、校验后由子类逐个接口生成服务（不保存）
 * </pre>
 */
@SuppressWarnings("unchecked")
public abstract class AbstractSwaggerStrategy implements ISwaggerStrategy {

	@Override
	public List<ServicePo> loadFromSwagger(SwaggerVo swaggerVo) {
		// Fetches the document body and parses it into a map; validation has to run before
		// createService, which relies on paths being present.
		Map<String, Object> apiData = JacksonUtil.toMap(ApacheHttpClient.doGet(swaggerVo.getUrl(), null, null, null));
		validation(apiData);
		List<ServicePo> servicePos = new ArrayList<ServicePo>();
		// createService appends to servicePos instead of returning a list, so a document yielding
		// no services gives an empty list.
		createService(swaggerVo.getParentId(), swaggerVo.getApiPrefix(), apiData, servicePos);
		return servicePos;
	}

	/**
	 * 文档须有接口路径
	 */
	protected void validation(Map<String, Object> apiData) {
		if (BeanUtils.isEmpty(apiData) || BeanUtils.isEmpty(apiData.get("paths"))) {
			throw new BaseException(StateEnum.ERROR_SERVICE_ILLEGAL.getCode(), String.format(StateEnum.ERROR_SERVICE_ILLEGAL.getText(), getName()), getName());
		}
	}

	protected abstract void createService(String parentId, String apiPrefix, Map<String, Object> apiData, List<ServicePo> servicePos);

	/**
	 * 协议://host + basePath，无 host 时只有 basePath
	 */
	protected String createApiBasePath(Map<String, Object> apiData) {
		List<String> schemes = (List<String>) apiData.get("schemes");
		String scheme = BeanUtils.isEmpty(schemes) ? "http" : schemes.get(0);
		String host = apiData.get("host") == null ? "" : StringUtil.build(scheme, "://", apiData.get("host"));
		return StringUtil.build(host, apiData.getOrDefault("basePath", ""));
	}

	/**
	 * 请求内容类型 → 请求体类型
	 */
	protected Map<String, String> readBodyTypeMap() {
		Map<String, String> bodyTypeMap = new HashMap<String, String>();
		// Only these three content types are known; createBodyType maps any other type to form.
		bodyTypeMap.put("application/json", "json");
		bodyTypeMap.put("application/x-www-form-urlencoded", "form");
		bodyTypeMap.put("multipart/form-data", "form");
		return bodyTypeMap;
	}

	protected String createApiPath(String apiBasePath, String path) {
		// A trailing / on the base is removed, so /api/ plus /users gives /api/users rather than
		// /api//users.
		return StringUtil.build(StringUtil.removeEnd(apiBasePath, "/"), path);
	}

	protected String createApiName(String path, Map<String, Object> methodMap) {
		String summary = (String) methodMap.get("summary");
		// A blank summary falls back to the path, so every service gets a name.
		return StringUtil.isBlank(summary) ? path : summary;
	}

	protected String createApiDesc(Map<String, Object> methodMap) {
		return (String) methodMap.getOrDefault("description", "");
	}

	/**
	 * 按接口的 consumes 取请求体类型，默认 form
	 */
	protected String createBodyType(Map<String, String> bodyTypeMap, Map<String, Object> methodMap) {
		List<String> consumes = (List<String>) methodMap.get("consumes");
		// Only the first consumes entry is used; no entry, or an unknown one, gives form.
		return BeanUtils.isEmpty(consumes) ? "form" : bodyTypeMap.getOrDefault(consumes.get(0), "form");
	}

	protected Map<String, Object> createDefaultParamterMap() {
		// The default parameter has no parent, an empty name, the string type and level 1.
		return createParamterMap(null, "", DataType.STRING.key(), 1, "");
	}

	protected Map<String, Object> createDefaultResponseDataMap() {
		// The default response root has no parent, is named return, has the object type and sits
		// at level 1.
		return createResponseDataMap(null, "return", DataType.OBJECT.key(), 1, "");
	}

	protected Map<String, Object> createParamterMap(String parentId, String name, String dataType, int level, String desc) {
		// Parameter entries are response entries plus isRequire N and empty default and test
		// values.
		Map<String, Object> map = createResponseDataMap(parentId, name, dataType, level, desc);
		map.put("isRequire", "N");
		map.put("defaultValue", "");
		map.put("testValue", "");
		return map;
	}

	protected Map<String, Object> createResponseDataMap(String parentId, String name, String dataType, int level, String desc) {
		Map<String, Object> map = new HashMap<String, Object>();
		// Each entry gets a fresh random UUID so that child entries can point to it through
		// parentId; a blank parentId leaves that key out of the map.
		map.put("id", UUID.fastUUID().toString());
		if (StringUtil.isNotBlank(parentId)) {
			map.put("parentId", parentId);
		}
		map.put("name", name);
		map.put("dataType", dataType);
		map.put("level", level);
		map.put("desc", desc == null ? "" : desc);
		return map;
	}

	protected boolean isBody(Map<String, Object> parameter) {
		return "body".equals(parameter.get("in"));
	}

	/**
	 * 参数类型；body 参数看其 schema，引用为 object
	 */
	protected String getDataType(Map<String, Object> parameter, Map<String, Object> definitions) {
		Map<String, Object> schema = (Map<String, Object>) parameter.get("schema");
		// Body parameters carry their type in schema and other parameters carry it on themselves;
		// a missing type becomes object, as it does for a $ref schema.
		return getSubDataType(schema == null ? parameter : schema, definitions);
	}

	protected String getSubDataType(Map<String, Object> property, Map<String, Object> definitions) {
		Object type = property.get("type");
		return type == null ? DataType.OBJECT.key() : type.toString();
	}

	/**
	 * body 参数引用的定义（数组时为元素的定义）
	 */
	protected Map<String, Object> createOriginalRefMap(Map<String, Object> parameter, Map<String, Object> definitions) {
		return createSubOriginalRefMap((Map<String, Object>) parameter.get("schema"), definitions);
	}

	/**
	 * 属性引用的定义：$ref、数组元素，或属性自身带 properties；都没有时为 null
	 */
	protected Map<String, Object> createSubOriginalRefMap(Map<String, Object> property, Map<String, Object> definitions) {
		if (property == null) {
			return null;
		}
		Object ref = property.get("$ref");
		if (ref != null) {
			// The definition name is the part after the last /, so #/definitions/User looks up
			// User.
			return (Map<String, Object>) definitions.get(ref.toString().substring(ref.toString().lastIndexOf('/') + 1));
		}
		Map<String, Object> items = (Map<String, Object>) property.get("items");
		if (items != null) {
			// An array whose items use $ref is resolved through one more call; inline items are
			// returned unchanged.
			return items.containsKey("$ref") ? createSubOriginalRefMap(items, definitions) : items;
		}
		// An inline object with its own properties serves as its own definition.
		return property.containsKey("properties") ? property : null;
	}

	protected void createServicePo(String parentId, List<ServicePo> servicePos, String apiPath, String method, String apiKey, String apiName, String apiDesc,
			Map<String, Object> requestData, List<Map<String, Object>> responseData, String requestHandlerName, String responseParserName) {
		ServicePo servicePo = new ServicePo();
		servicePo.setParentId(parentId);
		servicePo.setType("http");
		servicePo.setAddress(apiPath);
		// The method must be non-null; get is stored as GET.
		servicePo.setMethod(method.toUpperCase());
		servicePo.setKey(apiKey);
		servicePo.setName(apiName);
		servicePo.setDesc(apiDesc);
		servicePo.setRequestData(JacksonUtil.toJsonString(requestData));
		servicePo.setResponseData(JacksonUtil.toJsonString(responseData));
		servicePo.setRequestHandler(requestHandlerName);
		servicePo.setResponseParser(responseParserName);
		servicePos.add(servicePo);
	}
}
