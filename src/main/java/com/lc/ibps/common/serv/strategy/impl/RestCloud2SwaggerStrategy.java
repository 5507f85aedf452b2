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
        return "RestCloud2";
    }


    @Override
    protected void validation(Map<String, Object> apiData) {
        // 数据校验
        super.validation(apiData);

        Map<String, Object> securityDefinitions = (Map<String, Object>) apiData.get("securityDefinitions");
        if (BeanUtils.isEmpty(securityDefinitions)) {
            throw new BaseException(StateEnum.ERROR_SERVICE_ILLEGAL.getCode(), String.format(StateEnum.ERROR_SERVICE_ILLEGAL.getText(), getName()), getName());
        }
        // 校验是否存在token
        Map<String, Object> tokenHeaderMap = (Map<String, Object>) securityDefinitions.get("token");
        if (BeanUtils.isEmpty(tokenHeaderMap)) {
            throw new BaseException(StateEnum.ERROR_SERVICE_ILLEGAL.getCode(), String.format(StateEnum.ERROR_SERVICE_ILLEGAL.getText(), getName()), getName());
        }
    }

    @Override
    protected void createService(String parentId, String apiPrefix, Map<String, Object> apiData, List<ServicePo> servicePos) {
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

        Map<String, String> bodyTypeMap = readBodyTypeMap();

        Map<String, Object> pathsData = (Map<String, Object>) apiData.get("paths");
        Set<String> pathSet = pathsData.keySet();
        for (String path : pathSet) {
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
    
    private void createRefParamter(Map<String, Object> rootMap,  Map<String, Object> parameter, Map<String, Object> definitions) {
    	List<Map<String, Object>> childrens0 = new ArrayList<>();
    	rootMap.put("children", childrens0);
    	
    	Map<String, Object> originalRefMap = createOriginalRefMap(parameter, definitions);
    	
    	String dataType = this.getDataType(parameter, definitions);
    	if("array".equals(dataType)) {   		
    		// paramter 的type就是array，那么其items的$ref指向了原始类
    		Map<String, Object> childMap0 = createArrayRefParamter(originalRefMap, rootMap, 1, definitions, new ArrayList<>());
        	childrens0.add(childMap0);
        	return;
    	}
    	
    	// 对象类型
    	if(BeanUtils.isNotEmpty(originalRefMap)) {
    		createObjectRefParamter(rootMap, definitions, childrens0, 1, originalRefMap, new ArrayList<>());
    	}
    }
    
    private void createObjectRefParamter(Map<String, Object> rootMap, Map<String, Object> definitions, List<Map<String, Object>> childrens0, int currentLevel, Map<String, Object> originalRefMap, List<Map<String, Object>> refPath) {
    	String parentId = (String) rootMap.get("id");
    	List<Map<String, Object>> subRefPath = new ArrayList<>(refPath);
    	subRefPath.add(originalRefMap);
    	
    	Map<String, Object> propertiesMap = (Map<String, Object>) originalRefMap.get("properties");
    	Set<Entry<String, Object>> entries = propertiesMap.entrySet();
    	
    	for(Entry<String, Object> entry : entries) {
    		Map<String, Object> property = (Map<String, Object>) entry.getValue();
    		String propertyDataType = getSubDataType(property,definitions);
    		Map<String, Object> childrenMap0 = this.createParamterMap(parentId, entry.getKey(), propertyDataType, currentLevel + 1, (String) property.get("description"));
        	childrens0.add(childrenMap0);
        	
        	if("array".equals(propertyDataType)) {
            	List<Map<String, Object>> childrens1 = new ArrayList<>();
            	childrenMap0.put("children", childrens1);
        		
        		// 当property的type是array时，应该是items存在$ref引用
        		Map<String, Object> originalRefMap0 = createSubOriginalRefMap(property, definitions);
    			if(BeanUtils.isNotEmpty(originalRefMap0) && !isSameRef(originalRefMap, originalRefMap0) && !subRefPath.contains(originalRefMap0)) {
	        		Map<String, Object> childMap0 = createArrayRefParamter(originalRefMap0, childrenMap0, currentLevel + 1, definitions, subRefPath);
	        		childrens1.add(childMap0);
        		} 
        	} else if("object".equals(propertyDataType)) {// 不是array类型
        		
        		List<Map<String, Object>> childrens1 = new ArrayList<>();
            	childrenMap0.put("children", childrens1);
        		
        		Map<String, Object> originalRefMap0 = createSubOriginalRefMap(property, definitions);
        		if(BeanUtils.isNotEmpty(originalRefMap0) && !isSameRef(originalRefMap, originalRefMap0) && !subRefPath.contains(originalRefMap0)) {
        			createObjectRefParamter(childrenMap0, definitions, childrens1, currentLevel + 1, originalRefMap0, subRefPath);
        		}
        	}
    	}
    }
    
    private boolean isSameRef(Map<String, Object> originalRefMap, Map<String, Object> originalRefMap0) {
    	String type = (String) originalRefMap.getOrDefault("type", "");
    	String title = (String) originalRefMap.getOrDefault("title", "");
    	String type0 = (String) originalRefMap0.getOrDefault("type", "");
    	String title0 = (String) originalRefMap0.getOrDefault("title", "");
    	
    	return type.equals(type0) && title.equals(title0);
    }
    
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
		List<Map<String, Object>> childrens0 = new ArrayList<>();
		childrenMap.put("children", childrens0);
		createObjectRefParamter(childrenMap, definitions, childrens0, currentLevel + 1, originalRefMap, refPath);
    	return childrenMap;
    }

	private Map<String, Object> createRequestDataMap(Map<String, Object> tokenHeader, Map<String, String> bodyTypeMap, Map<String, Object> methodMap, Map<String, Object> definitions) {
        // 获取token
        List<Map<String, Object>> headers = new ArrayList<>();
        headers.add(tokenHeader);

        String bodyType = createBodyType(bodyTypeMap, methodMap);

        // 创建query参数
        List<Map<String, Object>> querys = new ArrayList<>();
        // 创建body参数
        List<Map<String, Object>> bodyData = new ArrayList<>();
        Map<String, Object> requestDataMap = new HashMap<>();
        requestDataMap.put("headers", headers);
        requestDataMap.put("querys", querys);
        requestDataMap.put("bodyData", bodyData);

        // 创建参数
        String bodyType1 = createParamters(methodMap, headers, querys, bodyData, definitions);
        if (!bodyType.equals(bodyType1)) {
            bodyType = bodyType1;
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
        tokenHeader.put("name", tokenHeaderMap.get("name"));
        tokenHeader.put("dataType", "string");
        tokenHeader.put("isRequire", "Y");

        return tokenHeader;
    }
    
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
        List<Map<String, Object>> responseDatas = new ArrayList<>();
        Map<String, Object> responseDataMap = createDefaultResponseDataMap();
        responseDatas.add(responseDataMap);
        Map<String, Object> responses = (Map<String, Object>) methodMap.get("responses");
        
        Map<String, Object> responseMapAll = new HashMap<>();
        Collection<Object> values = responses.values();
        for(Object value :values) {
        	Map<String, Object> responseMap = (Map<String, Object>) value;
        	Map<String, Object> examples0 = (Map<String, Object>) responseMap.get("examples");
        	if(BeanUtils.isEmpty(examples0)) {
        		continue;
        	}
        	Map<String, Object> default0 = (Map<String, Object>) examples0.get("default");
        	Map<String, Object> value0 = (Map<String, Object>) default0.get("value");
        	
        	responseMapAll.putAll(value0);
        }
        
        this.createResponseData(responseDataMap, responseMapAll, definitions);
        return responseDatas;
    }
    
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
    
    
    private void createChildren(Object value, Map<String, Object> childMap, int currentLevel, Map<String, Object> definitions) {

    	String parentId0 = (String) childMap.get("id");
    	if(Objects.nonNull(value) && value instanceof Map) {
    		Map<String, Object> responseSubMap = (Map<String, Object>) value;
    		List<Map<String, Object>> childrens0 = new ArrayList<>();
    		childMap.put("children", childrens0);
    		Set<Entry<String, Object>> entrySet = responseSubMap.entrySet();
    		for(Entry<String, Object> entry : entrySet) {
    			Object value0 = entry.getValue();
    			Map<String, Object> childMap0 = this.createResponseDataMap(parentId0, entry.getKey(), getDataTypeInner(value0), currentLevel + 1, "");
    			childrens0.add(childMap0);
    			createChildren(value0, childMap0, currentLevel + 1, definitions);
    		}
    	} else if(Objects.nonNull(value) && value instanceof java.util.List) {
    		List<Object> responseSubMaps = (List<Object>) value;
    		// 空数组示例没有元素可推断类型
    		Object responseSubObject = responseSubMaps.isEmpty() ? null : responseSubMaps.get(0);
	    	List<Map<String, Object>> childrens0 = new ArrayList<>();
    		childMap.put("children", childrens0);
    		Map<String, Object> childMap0 = this.createResponseDataMap(parentId0, "items", getDataTypeInner(responseSubObject), currentLevel + 1, "");
    		childMap0.put("isAry", true);
    		childrens0.add(childMap0);
    		createChildren(responseSubObject, childMap0, currentLevel + 1, definitions);
    	}
    }


}
