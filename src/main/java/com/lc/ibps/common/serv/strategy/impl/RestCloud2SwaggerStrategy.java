/*
 * Turns a RestCloud API document that follows Swagger 2.0, already parsed into nested maps, into
 * ServicePo records built by createServicePo. Validation requires a securityDefinitions.token
 * entry. createService reads it once into a header map that every request shares. It then walks
 * each path, optionally filtered by apiPrefix, and each HTTP method under it. For each method it
 * builds a request map (token header, query/path/formData/header parameters, and a body tree
 * expanded from definitions) and a response tree inferred from the Java types of the response
 * example values. Body-tree recursion tracks the definitions already on the current branch so that
 * self-referencing definitions stop expanding.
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
import java.util.Map.Entry;
import java.util.Objects;
import java.util.Set;

import org.springframework.stereotype.Component;

/**
 * RestCloud平台API解析策略，使用2.0版swagger规范
 */
@Component
public class RestCloud2SwaggerStrategy extends AbstractSwaggerStrategy {

    @Override
    public String getName() {
        // The name also fills the error text thrown by validation, so it shows which strategy
        // rejected the document.
        return "RestCloud2";
    }


    @Override
    protected void validation(Map<String, Object> apiData) {
        // 数据校验
        super.validation(apiData);

        // A missing or empty securityDefinitions block rejects the whole document before any
        // service is built.
        Map<String, Object> securityDefinitions = (Map<String, Object>) apiData.get("securityDefinitions");
        if (BeanUtils.isEmpty(securityDefinitions)) {
            throw new BaseException(StateEnum.ERROR_SERVICE_ILLEGAL.getCode(), String.format(StateEnum.ERROR_SERVICE_ILLEGAL.getText(), getName()), getName());
        }
        // 校验是否存在token
        Map<String, Object> tokenHeaderMap = (Map<String, Object>) securityDefinitions.get("token");
        // createTokenHeader reads securityDefinitions.token without null checks, so it relies on
        // this check having passed.
        if (BeanUtils.isEmpty(tokenHeaderMap)) {
            throw new BaseException(StateEnum.ERROR_SERVICE_ILLEGAL.getCode(), String.format(StateEnum.ERROR_SERVICE_ILLEGAL.getText(), getName()), getName());
        }
    }

    @Override
    protected void createService(String parentId, String apiPrefix, Map<String, Object> apiData, List<ServicePo> servicePos) {
        // Built once per document; the same map instance is then added as the first header of
        // every request produced below.
        Map<String, Object> tokenHeader = createTokenHeader(apiData);
        createService(parentId, apiPrefix, apiData, servicePos, tokenHeader);
    }

    @Override
    public String getRequestHandlerName() {
        return DefaultRequestHandler.class.getName();
    }

    @Override
    public String getResponseParserName() {
        return RestCloudResponseParser.class.getName();
    }

    /**
     * 创建Service po对象
     *  
     * @param parentId
     * @param apiPrefix
     * @param apiData
     * @param servicePos
     * @param tokenHeader 
     */
    private void createService(String parentId, String apiPrefix, Map<String, Object> apiData, List<ServicePo> servicePos, Map<String, Object> tokenHeader) {
        // {api parent path}
        String apiBasePath = createApiBasePath(apiData); 

        // 类定义先缓存，主要是用于解析$ref
        Map<String, Object> definitions = (Map<String, Object>) apiData.get("definitions");

        // Passed to createRequestDataMap, where a starting body type is looked up per method.
        Map<String, String> bodyTypeMap = readBodyTypeMap();

        Map<String, Object> pathsData = (Map<String, Object>) apiData.get("paths");
        Set<String> pathSet = pathsData.keySet();
        for (String path : pathSet) {
        	// With a non-blank prefix, only paths that start with it become services; a blank
        	// prefix keeps every path.
        	if(StringUtil.isNotBlank(apiPrefix) && !path.startsWith(apiPrefix)) {
        		continue;
        	}
            // 每个path下的服务数据
            // 创建接口PATH
            String apiPath = createApiPath(apiBasePath, path);
            Map<String, Object> pathMap = (Map<String, Object>) pathsData.get(path);
            // 获取api key
            Set<String> pathKeySet = pathMap.keySet();
            for (String pathKey : pathKeySet) {
                // 拼接method、前缀和路径，按路径分隔后用_连接生成服务KEY
                String[] pathArray = StrSplitter.splitPathToArray(StringUtil.build(pathKey, apiPrefix, path));
                String apiKey =  StringUtil.join(pathArray, "_");

                Map<String, Object> methodMap = (Map<String, Object>) pathMap.get(pathKey);
                
                // 创建接口名称
                String apiName = createApiName(path, methodMap);

                // 创建接口描述
                String apiDesc = createApiDesc(methodMap);
                                
                Map<String, Object> requestDataMap = null;
                List<Map<String, Object>> responseDataMaps = null;
                
                // 创建请求相关信息
                requestDataMap = createRequestDataMap(tokenHeader, bodyTypeMap, methodMap, definitions);
                // 创建响应相应的数据
                responseDataMaps = createResposeDataMap(methodMap, definitions);

                // 添加服务对象
                createServicePo(parentId, servicePos, apiPath, pathKey, apiKey, apiName, apiDesc, requestDataMap, responseDataMaps, getRequestHandlerName(), getResponseParserName());
            }
        }
    }

    /**
     * Sorts each Swagger parameter by its "in" value into the caller's headers, querys or bodyData
     * lists, which fill the request map in place. Returns "json" once any body parameter is seen,
     * otherwise "form". Parameters with other "in" values are read but added to no list.
     */
    private String createParamters(Map<String, Object> methodMap, List<Map<String, Object>> headers, List<Map<String, Object>> querys, List<Map<String, Object>> bodyData, Map<String, Object> definitions) {
        List<Map<String, Object>> parameters = (List<Map<String, Object>>) methodMap.get("parameters");

        String bodyType = "form";// 默认为form

        if (BeanUtils.isNotEmpty(parameters)) {
            for (Map<String, Object> parameter : parameters) {
                // in的值可为body/query/formData/path/header
                String in = parameter.get("in").toString();
                Map<String, Object> paramMap = createDefaultParamterMap();

                // 创建参数对象
                if (isBody(parameter)) {
                    // Added before its children are built; createRefParamter fills the same map in
                    // place.
                    bodyData.add(paramMap);
                    // body 出现后，bodyType 为json
                    // 创建body参数数据
                    createRefParamter(paramMap, parameter, definitions);
                    bodyType = "json";
                    continue;
                }

                // 创建参数

                // 是否必选
                boolean isRequired = Boolean.valueOf(String.valueOf(parameter.get("required")));
                paramMap.put("isRequire", isRequired ? "Y" : "N");

                // 数据类型
                String dataType = getDataType(parameter, definitions);
                paramMap.put("dataType", dataType);

                // 名称
                paramMap.put("name", parameter.get("name"));

                // Path parameters share the query list with query and formData ones; only header
                // parameters are kept apart.
                if ("query".equalsIgnoreCase(in) || "formData".equalsIgnoreCase(in)) {
                    querys.add(paramMap);
                } else if ("path".equalsIgnoreCase(in)) {
                    querys.add(paramMap);
                } else if ("header".equalsIgnoreCase(in)) {
                    headers.add(paramMap);
                }
            }
        }
        return bodyType;
    }
    
    /**
     * Expands a body parameter into a "children" tree under rootMap from its resolved definition.
     * An array body gets a single "items" child at level 2. An object body gets one child per
     * property at level 2. An empty definition leaves the children list empty.
     */
    private void createRefParamter(Map<String, Object> rootMap,  Map<String, Object> parameter, Map<String, Object> definitions) {
    	List<Map<String, Object>> childList = new ArrayList<>();
    	rootMap.put("children", childList);
    	
    	Map<String, Object> originalRefMap = createOriginalRefMap(parameter, definitions);
    	
    	String dataType = this.getDataType(parameter, definitions);
    	if("array".equals(dataType)) {   		
    		// paramter 的type就是array，那么其items的$ref指向了原始类
    		Map<String, Object> arrayChildMap = createArrayRefParamter(originalRefMap, rootMap, 1, definitions, new ArrayList<>());
        	childList.add(arrayChildMap);
        	return;
    	}
    	
    	// 对象类型
    	if(BeanUtils.isNotEmpty(originalRefMap)) {
    		createObjectRefParamter(rootMap, definitions, childList, 1, originalRefMap, new ArrayList<>());
    	}
    }
    
    /**
     * Adds one node per definition property at currentLevel + 1, parented by rootMap's id, and
     * recurses into array and object properties. The copied refPath holds only this branch's
     * ancestors, so sibling branches can each expand the same definition. A nested definition is
     * skipped when isSameRef matches it to the current one or it is already an ancestor. The
     * property node then keeps an empty children list.
     */
    private void createObjectRefParamter(Map<String, Object> rootMap, Map<String, Object> definitions, List<Map<String, Object>> childList, int currentLevel, Map<String, Object> originalRefMap, List<Map<String, Object>> refPath) {
    	String parentId = (String) rootMap.get("id");
    	List<Map<String, Object>> subRefPath = new ArrayList<>(refPath);
    	subRefPath.add(originalRefMap);
    	
    	Map<String, Object> propertiesMap = (Map<String, Object>) originalRefMap.get("properties");
    	Set<Entry<String, Object>> entries = propertiesMap.entrySet();
    	
    	for(Entry<String, Object> entry : entries) {
    		Map<String, Object> property = (Map<String, Object>) entry.getValue();
    		String propertyDataType = getSubDataType(property,definitions);
    		// The property description may be absent, in which case null is passed through.
    		Map<String, Object> childMap = this.createParamterMap(parentId, entry.getKey(), propertyDataType, currentLevel + 1, (String) property.get("description"));
        	childList.add(childMap);
        	
        	if("array".equals(propertyDataType)) {
            	List<Map<String, Object>> subChildren = new ArrayList<>();
            	childMap.put("children", subChildren);
        		
        		// 当property的type是array时，应该是items存在$ref引用
        		Map<String, Object> subRefMap = createSubOriginalRefMap(property, definitions);
    			// All three conditions guard recursion: an empty item definition, a direct self
    			// reference, or a cycle through an ancestor all stop expansion here.
    			if(BeanUtils.isNotEmpty(subRefMap) && !isSameRef(originalRefMap, subRefMap) && !subRefPath.contains(subRefMap)) {
	        		Map<String, Object> arrayChildMap = createArrayRefParamter(subRefMap, childMap, currentLevel + 1, definitions, subRefPath);
	        		subChildren.add(arrayChildMap);
        		} 
        	} else if("object".equals(propertyDataType)) {// 不是array类型
        		
        		List<Map<String, Object>> subChildren = new ArrayList<>();
            	childMap.put("children", subChildren);
        		
        		Map<String, Object> subRefMap = createSubOriginalRefMap(property, definitions);
        		// The same guard as the array branch; without it a definition that contains itself
        		// would recurse without end.
        		if(BeanUtils.isNotEmpty(subRefMap) && !isSameRef(originalRefMap, subRefMap) && !subRefPath.contains(subRefMap)) {
        			createObjectRefParamter(childMap, definitions, subChildren, currentLevel + 1, subRefMap, subRefPath);
        		}
        	}
    	}
    }
    
    /**
     * Treats two definitions as equal when both type and title match, with a missing value read as
     * "". For example, two untitled definitions of type "object" count as the same, so the nested
     * one is not expanded.
     */
    private boolean isSameRef(Map<String, Object> originalRefMap, Map<String, Object> otherRefMap) {
    	String type = (String) originalRefMap.getOrDefault("type", "");
    	String title = (String) originalRefMap.getOrDefault("title", "");
    	String otherType = (String) otherRefMap.getOrDefault("type", "");
    	String otherTitle = (String) otherRefMap.getOrDefault("title", "");
    	
    	return type.equals(otherType) && title.equals(otherTitle);
    }
    
    /**
     * Creates the "items" node for an array at currentLevel + 1, flagged isAry and typed "object"
     * by default. An element definition without properties is a basic type, e.g. type "string", so
     * that type replaces "object" and no children are built. Otherwise the element's properties
     * are expanded one level below the items node.
     */
    private Map<String, Object> createArrayRefParamter(Map<String, Object> originalRefMap,Map<String, Object> childMap,int currentLevel, Map<String, Object> definitions, List<Map<String, Object>> refPath) {
    	
    	String parentId = (String) childMap.get("id");
    	Map<String, Object> childrenMap = createParamterMap(parentId, "items", "object", currentLevel + 1, "");
    	childrenMap.put("isAry", true);

		// 基础类型数组，那么其items的type就是基础类型
		if(!originalRefMap.containsKey("properties")) {
			String type = (String) originalRefMap.get("type");
			childrenMap.put("dataType", type);//覆盖类型
			return childrenMap;
		}
		
		// 参考类型原始类型
		List<Map<String, Object>> childList = new ArrayList<>();
		childrenMap.put("children", childList);
		createObjectRefParamter(childrenMap, definitions, childList, currentLevel + 1, originalRefMap, refPath);
    	return childrenMap;
    }

	/**
	 * Assembles headers (the shared token header first), querys, bodyData and bodyType for one
	 * method.
	 */
	private Map<String, Object> createRequestDataMap(Map<String, Object> tokenHeader, Map<String, String> bodyTypeMap, Map<String, Object> methodMap, Map<String, Object> definitions) {
        // 获取token
        List<Map<String, Object>> headers = new ArrayList<>();
        headers.add(tokenHeader);

        String bodyType = createBodyType(bodyTypeMap, methodMap);

        // 创建query参数
        List<Map<String, Object>> querys = new ArrayList<>();
        // 创建body参数
        List<Map<String, Object>> bodyData = new ArrayList<>();
        // The lists go into the map before they are filled; createParamters appends to these same
        // instances.
        Map<String, Object> requestDataMap = new HashMap<>();
        requestDataMap.put("headers", headers);
        requestDataMap.put("querys", querys);
        requestDataMap.put("bodyData", bodyData);

        // 创建参数
        String paramBodyType = createParamters(methodMap, headers, querys, bodyData, definitions);
        // Since it is replaced whenever the two differ, the stored body type always ends up equal
        // to the value createParamters returned.
        if (!bodyType.equals(paramBodyType)) {
            bodyType = paramBodyType;
        }
        // 设置bodyType
        requestDataMap.put("bodyType", bodyType);
        // 获取请求参数相关信息
        return requestDataMap;
    }

    /**
     * 创建token 请求头配置对象
     *  
     * @param apiData
     * @return
     */
    private Map<String, Object> createTokenHeader(Map<String, Object> apiData) {
        Map<String, Object> securityDefinitions = (Map<String, Object>) apiData.get("securityDefinitions");
        Map<String, Object> tokenHeaderMap = (Map<String, Object>) securityDefinitions.get("token");

        Map<String, Object> tokenHeader = createDefaultParamterMap();
        // Only the header name comes from the document; the type is fixed to string and the header
        // is always required.
        tokenHeader.put("name", tokenHeaderMap.get("name"));
        tokenHeader.put("dataType", "string");
        tokenHeader.put("isRequire", "Y");

        return tokenHeader;
    }
    
    /**
     * Puts each top-level example key under the response root at level 2 and lets createChildren
     * expand nested maps and lists below it.
     */
    private void createResponseData(Map<String, Object> responseDataMap,Map<String, Object> responseMapAll, Map<String, Object> definitions) {
    	List<Map<String, Object>> childrens = new ArrayList<>();
		responseDataMap.put("children", childrens);
		
		String parentId = (String) responseDataMap.get("id");
		
		Set<Entry<String, Object>> entrySet = responseMapAll.entrySet();
		for(Entry<String, Object> entry : entrySet) {
			Object value = entry.getValue();
			Map<String, Object> childMap = createResponseDataMap(parentId, entry.getKey(), getDataTypeInner(value), 2, "");
			childrens.add(childMap);
			createChildren(value, childMap, 2, null);
		}
    }
    
    /**
     * 创建响应数据
     *  
     * @param methodMap
     * @param definitions
     * @return
     */
    private List<Map<String, Object>> createResposeDataMap(Map<String, Object> methodMap, Map<String, Object> definitions) {
        // Builds a single response root whose tree merges the default example values of every
        // response code. Responses with no examples are skipped. Keys shared across codes keep the
        // value from whichever response is merged last, e.g. "code" from both a 200 and a 500
        // example yields one node. No examples at all gives a root with an empty children list.
        List<Map<String, Object>> responseDatas = new ArrayList<>();
        Map<String, Object> responseDataMap = createDefaultResponseDataMap();
        responseDatas.add(responseDataMap);
        Map<String, Object> responses = (Map<String, Object>) methodMap.get("responses");
        
        Map<String, Object> responseMapAll = new HashMap<>();
        Collection<Object> values = responses.values();
        for(Object value :values) {
        	Map<String, Object> responseMap = (Map<String, Object>) value;
        	Map<String, Object> examples = (Map<String, Object>) responseMap.get("examples");
        	if(BeanUtils.isEmpty(examples)) {
        		continue;
        	}
        	Map<String, Object> defaultExample = (Map<String, Object>) examples.get("default");
        	Map<String, Object> exampleValue = (Map<String, Object>) defaultExample.get("value");
        	
        	responseMapAll.putAll(exampleValue);
        }
        
        this.createResponseData(responseDataMap, responseMapAll, definitions);
        return responseDatas;
    }
    
    /**
     * Infers a parameter type from the Java type of a parsed example value, checking the types in
     * this order. null and unrecognised types fall back to object. For example, 42 parsed as
     * Integer gives the int code, while 3.5 gives the double code, and so does a Float.
     */
    private String getDataTypeInner(Object value) {
    	if(Objects.isNull(value)) {
			return ServiceContants.ServiceParamDataTypeEnum.OBJECT.getCode();
		}
		
		if(BeanUtils.isInherit(value.getClass(), Map.class)) {
			return ServiceContants.ServiceParamDataTypeEnum.OBJECT.getCode();
		} else if(BeanUtils.isInherit(value.getClass(), java.util.List.class)) {
			return ServiceContants.ServiceParamDataTypeEnum.ARRAY.getCode(); 
		} else if(BeanUtils.isInherit(value.getClass(), String.class)) {
			return DataTypeEnum.STRING.getCode();
		} else if(BeanUtils.isInherit(value.getClass(), Long.class)) {
			return DataTypeEnum.LONG.getCode();
		} else if(BeanUtils.isInherit(value.getClass(), Integer.class)) {
			return DataTypeEnum.INT.getCode();
		} else if(BeanUtils.isInherit(value.getClass(), Date.class)) {
			return DataTypeEnum.DATE.getCode();
		} else if(BeanUtils.isInherit(value.getClass(), Boolean.class)) {
			return DataTypeEnum.BOOLEAN.getCode();
		} else if(BeanUtils.isInherit(value.getClass(), Double.class) || BeanUtils.isInherit(value.getClass(), Float.class)) {
			return DataTypeEnum.DOUBLE.getCode();
		}
		return ServiceContants.ServiceParamDataTypeEnum.OBJECT.getCode();
    }
    
    
    /**
     * Recursively mirrors an example value: each map entry becomes a child at currentLevel + 1,
     * and a list becomes one "items" child. Scalars add no children.
     */
    private void createChildren(Object value, Map<String, Object> childMap, int currentLevel, Map<String, Object> definitions) {

    	String parentId = (String) childMap.get("id");
    	if(Objects.nonNull(value) && value instanceof Map) {
    		Map<String, Object> responseSubMap = (Map<String, Object>) value;
    		List<Map<String, Object>> childrens = new ArrayList<>();
    		childMap.put("children", childrens);
    		Set<Entry<String, Object>> entrySet = responseSubMap.entrySet();
    		for(Entry<String, Object> entry : entrySet) {
    			Object childValue = entry.getValue();
    			Map<String, Object> childEntryMap = this.createResponseDataMap(parentId, entry.getKey(), getDataTypeInner(childValue), currentLevel + 1, "");
    			childrens.add(childEntryMap);
    			createChildren(childValue, childEntryMap, currentLevel + 1, definitions);
    		}
    	} else if(Objects.nonNull(value) && value instanceof java.util.List) {
    		List<Object> responseSubMaps = (List<Object>) value;
    		// 空数组示例没有元素可推断类型
    		Object responseSubObject = responseSubMaps.isEmpty() ? null : responseSubMaps.get(0);
	    	List<Map<String, Object>> childrens = new ArrayList<>();
    		childMap.put("children", childrens);
    		Map<String, Object> itemMap = this.createResponseDataMap(parentId, "items", getDataTypeInner(responseSubObject), currentLevel + 1, "");
    		// Marks the node as the element of an array, matching how the request body tree flags
    		// its items nodes.
    		itemMap.put("isAry", true);
    		childrens.add(itemMap);
    		createChildren(responseSubObject, itemMap, currentLevel + 1, definitions);
    	}
    }


}
