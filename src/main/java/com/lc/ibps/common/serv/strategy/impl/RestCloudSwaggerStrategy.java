/*
 * Turns a parsed Swagger document, held as nested maps, into ServicePo entries for a RestCloud
 * gateway. validation requires a securityDefinitions.token entry, and createTokenHeader reads the
 * same keys to build one required string header. The private createService walks every path that
 * matches the prefix and every method key under it. For each one it builds request data (the
 * shared token header plus query, header and body parameters, and a bodyType) and a response tree
 * from the example values. It then passes both to createServicePo with the class names of the
 * request handler and the response parser.
 */
package com.lc.ibps.common.serv.strategy.impl;

import cn.hutool.core.text.StrSplitter;

import com.lc.ibps.api.base.constants.DataTypeEnum;
import com.lc.ibps.api.base.constants.ServiceContants;
import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.request.handler.DefaultRequestHandler;
import com.lc.ibps.base.framework.response.parser.RestCloudResponseParser;
import com.lc.ibps.common.serv.persistence.entity.ServicePo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.springframework.stereotype.Component;

/**
 * RestCloud swagger策略
 */
@Component
public class RestCloudSwaggerStrategy extends AbstractSwaggerStrategy {

	@Override
	public String getName() {
		return "RestCloud";
	}

	@Override
	protected void validation(Map<String, Object> apiData) {
		// The base checks run first. Then securityDefinitions and its token entry must both be
		// non-empty maps, or the same illegal-service error is thrown, because createTokenHeader
		// reads both keys without null checks.
		super.validation(apiData);
		Map<String, Object> securityDefinitions = (Map<String, Object>) apiData.get("securityDefinitions");
		if (BeanUtils.isEmpty(securityDefinitions)) {
			throw new BaseException(StateEnum.ERROR_SERVICE_ILLEGAL.getCode(),
					String.format(StateEnum.ERROR_SERVICE_ILLEGAL.getText(), getName()), getName());
		}
		Map<String, Object> tokenHeaderMap = (Map<String, Object>) securityDefinitions.get("token");
		if (BeanUtils.isEmpty(tokenHeaderMap)) {
			throw new BaseException(StateEnum.ERROR_SERVICE_ILLEGAL.getCode(),
					String.format(StateEnum.ERROR_SERVICE_ILLEGAL.getText(), getName()), getName());
		}
	}

	@Override
	protected void createService(String parentId, String apiPrefix, Map<String, Object> apiData,
			List<ServicePo> servicePos) {

		// Built once per document, so the same header map instance goes into the headers list of
		// every generated service.
		Map<String, Object> tokenHeader = createTokenHeader(apiData);

		createService(parentId, apiPrefix, apiData, servicePos, tokenHeader);
	}

	@Override
	protected String createApiBasePath(Map<String, Object> apiData) {
		// Uses info.contact.url as the base path. Both info and contact must be present, because
		// the chained get calls have no null checks.
		Map<String, Object> info = (Map<String, Object>) apiData.get("info");
		Map<String, Object> contact = (Map<String, Object>) info.get("contact");
		return (String) contact.get("url");
	}

	@Override
	public String getRequestHandlerName() {
		// The class name is stored on each generated service as the handler for its requests.
		return DefaultRequestHandler.class.getName();
	}

	@Override
	public String getResponseParserName() {
		// The class name is stored on each generated service as the parser for its responses.
		return RestCloudResponseParser.class.getName();
	}

	private void createService(String parentId, String apiPrefix, Map<String, Object> apiData,
			List<ServicePo> servicePos, Map<String, Object> tokenHeader) {
		String apiBasePath = createApiBasePath(apiData);

		// Read once and reused for every method. createBodyType takes its initial request body
		// type from this map.
		Map<String, String> bodyTypeMap = readBodyTypeMap();
		Map<String, Object> pathsData = (Map<String, Object>) apiData.get("paths");
		Set<String> pathSet = pathsData.keySet();

		for (String path : pathSet) {
			// A blank prefix keeps every path. Otherwise the match is a plain string prefix, so
			// with "/api" both "/api/user" and "/apix" are kept and "/auth/login" is skipped.
			if (StringUtil.isNotBlank(apiPrefix)) {
				if (!path.startsWith(apiPrefix)) {
					continue;
				}
			}
			String apiPath = createApiPath(apiBasePath, path);
			// pathAlias,get
			Map<String, Object> pathMap = (Map<String, Object>) pathsData.get(path);
			// The keys under a path are its HTTP method names, for example "get" or "post". Each
			// key becomes its own service.
			Set<String> pathKeySet = pathMap.keySet();
			for (String pathKey : pathKeySet) {
				// The method key, prefix and path are combined, split into path segments, and
				// joined with underscores. Slash-separated segments therefore become an
				// underscore-separated apiKey.
				String[] pathArray = StrSplitter.splitPathToArray(StringUtil.build(pathKey, apiPrefix, path));
				String apiKey = StringUtil.join(pathArray, "_");
				Map<String, Object> methodMap = (Map<String, Object>) pathMap.get(pathKey);
				String apiName = createApiName(path, methodMap);
				String apiDesc = createApiDesc(methodMap);
				Map<String, Object> requestDataMap = null;
				List<Map<String, Object>> responseDataMaps = null;
				{
					// A new request map is built for every method. Only the token header map
					// inside it is shared between services.
					requestDataMap = createRequestDataMap(tokenHeader, bodyTypeMap, methodMap);

					responseDataMaps = createResposeDataMap(methodMap);
				}
				createServicePo(parentId, servicePos, apiPath, pathKey, apiKey, apiName, apiDesc, requestDataMap,
						responseDataMaps, getRequestHandlerName(), getResponseParserName());
			}
		}
	}

	/**
	 * Each parameter becomes a default parameter map with its name, Y or N for required, and its
	 * Swagger type. The in value sends it to the querys, headers or bodyData list. Parameters with
	 * any other location, such as path, are built but dropped. The result is "form" unless at
	 * least one body parameter is seen, in which case it is "json".
	 */
	private String createParamters(Map<String, Object> methodMap, List<Map<String, Object>> headers,
                                   List<Map<String, Object>> querys, List<Map<String, Object>> bodyData) {
		List<Map<String, Object>> parameters = (List<Map<String, Object>>) methodMap.get("parameters");
		String bodyType = "form";
		if (BeanUtils.isNotEmpty(parameters)) {
			for (Map<String, Object> parameter : parameters) {
				Map<String, Object> paramMap = createDefaultParamterMap();
				paramMap.put("name", parameter.get("name"));
				// The value is parsed from its string form, so a missing required key gives
				// "null", which parses to false and yields "N".
				boolean isRequired = Boolean.valueOf(String.valueOf(parameter.get("required")));
				paramMap.put("isRequire", isRequired ? "Y" : "N");
				paramMap.put("dataType", parameter.get("type"));
				// Every parameter must carry an in value, because toString is called on it without
				// a null check.
				String in = parameter.get("in").toString();
				if ("query".equalsIgnoreCase(in)) {
					querys.add(paramMap);
				} else if ("header".equalsIgnoreCase(in)) {
					headers.add(paramMap);
				} else if ("body".equalsIgnoreCase(in)) {
					bodyData.add(paramMap);
					bodyType = "json";
				}
			}
		}
		return bodyType;
	}

	private Map<String, Object> createRequestDataMap(Map<String, Object> tokenHeader, Map<String, String> bodyTypeMap,
			Map<String, Object> methodMap) {
		// The token header is added first, so declared header parameters follow it in the list.
		List<Map<String, Object>> headers = new ArrayList<Map<String, Object>>();
		headers.add(tokenHeader);
		String bodyType = createBodyType(bodyTypeMap, methodMap);
		List<Map<String, Object>> querys = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> bodyData = new ArrayList<Map<String, Object>>();
		// The lists go into the map before they are filled. createParamters appends to these same
		// list objects, so the map sees the additions.
		Map<String, Object> requestDataMap = new HashMap<String, Object>();
		requestDataMap.put("headers", headers);
		requestDataMap.put("querys", querys);
		requestDataMap.put("bodyData", bodyData);
		String paramBodyType = createParamters(methodMap, headers, querys, bodyData);
		// The parameter-derived type always wins: it replaces bodyType when they differ and equals
		// it otherwise. For example, "json" from the body type map with no body parameter ends up
		// as "form".
		if (!bodyType.equals(paramBodyType)) {
			bodyType = paramBodyType;
		}
		requestDataMap.put("bodyType", bodyType);
		return requestDataMap;
	}

	private Map<String, Object> createTokenHeader(Map<String, Object> apiData) {
		Map<String, Object> securityDefinitions = (Map<String, Object>) apiData.get("securityDefinitions");
		Map<String, Object> tokenHeaderMap = (Map<String, Object>) securityDefinitions.get("token");
		Map<String, Object> tokenHeader = createDefaultParamterMap();
		// Only the name of the token definition is copied. The header is always typed string and
		// marked required.
		tokenHeader.put("name", tokenHeaderMap.get("name"));
		tokenHeader.put("dataType", "string");
		tokenHeader.put("isRequire", "Y");
		return tokenHeader;
	}

	/**
	 * Gives the root node one child per top-level key of the merged example, at level 2, typed by
	 * getDataType. Each child is then expanded by createChildren without definitions.
	 */
	private void createResponseData(Map<String, Object> responseDataMap, Map<String, Object> responseMapAll) {
		List<Map<String, Object>> childrens = new ArrayList<Map<String, Object>>();
		responseDataMap.put("children", childrens);
		String parentId = (String) responseDataMap.get("id");
		Set<Map.Entry<String, Object>> entrySet = responseMapAll.entrySet();
		for (Map.Entry<String, Object> entry : entrySet) {
			Object value = entry.getValue();
			Map<String, Object> childMap = createResponseDataMap(parentId, entry.getKey(), getDataType(value), 2, "");
			childrens.add(childMap);
			createChildren(value, childMap, 2, null);
		}
	}

	/**
	 * Returns a list with exactly one root node. Its tree comes from the default example values of
	 * all responses, merged into a single map.
	 */
	private List<Map<String, Object>> createResposeDataMap(Map<String, Object> methodMap) {
		List<Map<String, Object>> responseDatas = new ArrayList<Map<String, Object>>();
		Map<String, Object> responseDataMap = createDefaultResponseDataMap();
		responseDatas.add(responseDataMap);
		// 200,{}
		Map<String, Object> responses = (Map<String, Object>) methodMap.get("responses");
		// 重新组装返回的对象数据
		Map<String, Object> responseMapAll = new HashMap<String, Object>();
		// A responses map must exist for the method. The loop visits each status code entry, such
		// as "200", in the map's own order.
		Collection<Object> values = responses.values();
		for (Object value : values) {
			Map<String, Object> responseMap = (Map<String, Object>) value;
			Map<String, Object> examples = (Map<String, Object>) responseMap.get("examples");
			// A response with no examples adds nothing. If every response lacks them, the root
			// gets an empty children list.
			if (BeanUtils.isEmpty(examples)) {
				continue;
			}
			// When examples exist, a default entry with a value map is required, because neither
			// lookup is null-checked.
			Map<String, Object> defaultExample = (Map<String, Object>) examples.get("default");
			Map<String, Object> exampleValue = (Map<String, Object>) defaultExample.get("value");
			// Keys repeated across status codes are overwritten by whichever response is merged
			// later.
			responseMapAll.putAll(exampleValue);
		}
		createResponseData(responseDataMap, responseMapAll);
		return responseDatas;
	}

	/**
	 * Maps a sample JSON value to a type code. Null and maps give object, lists give array, and
	 * String, Long, Integer, Date and Boolean map to their own codes. Double and Float both give
	 * double. For example, an Integer 5 gives the int code, while a BigDecimal or Short falls
	 * through to object.
	 */
	private String getDataType(Object value) {

		if (Objects.isNull(value)) {
			return ServiceContants.ServiceParamDataTypeEnum.OBJECT.getCode();
		}
		if (BeanUtils.isInherit(value.getClass(), Map.class)) {
			return ServiceContants.ServiceParamDataTypeEnum.OBJECT.getCode();
		}
		if (BeanUtils.isInherit(value.getClass(), List.class)) {
			return ServiceContants.ServiceParamDataTypeEnum.ARRAY.getCode();
		}
		if (BeanUtils.isInherit(value.getClass(), String.class)) {
			return DataTypeEnum.STRING.getCode();
		}
		if (BeanUtils.isInherit(value.getClass(), Long.class)) {
			return DataTypeEnum.LONG.getCode();
		}
		if (BeanUtils.isInherit(value.getClass(), Integer.class)) {
			return DataTypeEnum.INT.getCode();
		}
		if (BeanUtils.isInherit(value.getClass(), Date.class)) {
			return DataTypeEnum.DATE.getCode();
		}
		if (BeanUtils.isInherit(value.getClass(), Boolean.class)) {
			return DataTypeEnum.BOOLEAN.getCode();
		}
		if (BeanUtils.isInherit(value.getClass(), Double.class) || BeanUtils.isInherit(value.getClass(), Float.class)) {
			return DataTypeEnum.DOUBLE.getCode();
		}
		// 其他按照object型处理
		return ServiceContants.ServiceParamDataTypeEnum.OBJECT.getCode();
	}

	/**
	 * Recursively gives each node children. A map gives one child per entry at the next level, and
	 * a list gives a single "items" child flagged isAry. Scalars and null get no children key.
	 * Each child's parent id is the current node's id. For example, {"data":[{"id":1}]} gives data
	 * (array, level 2), then items (object, level 3), then id (int, level 4).
	 */
	private void createChildren(Object value, Map<String, Object> childMap, int currentLevel,
			Map<String, Object> definitions) {
		String parentId = (String) childMap.get("id");
		if (Objects.nonNull(value) && value instanceof Map) {
			Map<String, Object> responseSubMap = ((Map<String, Object>) value);

			List<Map<String, Object>> childrens = new ArrayList<Map<String, Object>>();
			childMap.put("children", childrens);

			Set<Map.Entry<String, Object>> entrySet = responseSubMap.entrySet();
			for (Map.Entry<String, Object> entry : entrySet) {
				Object childValue = entry.getValue();
				Map<String, Object> childEntryMap = createResponseDataMap(parentId, entry.getKey(),
						getDataType(childValue), currentLevel + 1, "");
				childrens.add(childEntryMap);

				createChildren(childValue, childEntryMap, currentLevel + 1, definitions);
			}
		} else if (Objects.nonNull(value) && value instanceof List) {
			List responseSubMaps = ((List) value);

			// 空数组时没有可参考的元素
			Object item = responseSubMaps.isEmpty() ? null : responseSubMaps.get(0);
			List<Map<String, Object>> childrens = new ArrayList<Map<String, Object>>();
			childMap.put("children", childrens);
			// Only the first element is used to type and expand the array. Other elements are
			// never inspected, and an empty list gives an object-typed items node with no
			// children.
			Map<String, Object> itemMap = createResponseDataMap(parentId, "items", getDataType(item),
					(currentLevel + 1), "");
			itemMap.put("isAry", true);

			childrens.add(itemMap);
			createChildren(item, itemMap, (currentLevel + 1), definitions);
		}
	}
}
