/*
 * Converts every operation in a Swagger 2.0-shaped document (paths, definitions, parameters,
 * responses) into service records that use the default request handler and response parser.
 * createService walks each path and method key, optionally filtered by a prefix, and builds a
 * request description plus a single merged response tree for each before handing them to
 * createServicePo. Headers and query or form fields become flat entries, while body and response
 * schemas become nested trees. Mutually recursive object and array walkers build those trees by
 * resolving referenced definitions and numbering nesting levels, and they stop descending when a
 * schema repeats its parent or already lies on the current branch.
 */
package com.lc.ibps.common.serv.strategy.impl;

import cn.hutool.core.text.StrSplitter;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.request.handler.DefaultRequestHandler;
import com.lc.ibps.base.framework.response.parser.DefaultResponseParser;
import com.lc.ibps.common.serv.persistence.entity.ServicePo;
import com.lc.ibps.form.form.constants.DataType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.stereotype.Component;

@Component
public class NormalSwaggerStrategy extends AbstractSwaggerStrategy {
    @Override
    public String getName() {
        return "Normal";
    }

    @Override
    public String getRequestHandlerName() {
        return DefaultRequestHandler.class.getName();
    }

    @Override
    public String getResponseParserName() {
        return DefaultResponseParser.class.getName();
    }

    @Override
    protected void createService(String parentId, String apiPrefix, Map<String, Object> apiData, List<ServicePo> servicePos) {
        String apiBasePath = createApiBasePath(apiData);
        Map<String, Object> definitions = (Map<String, Object>) apiData.get("definitions");
        Map<String, String> bodyTypeMap = readBodyTypeMap();
        Map<String, Object> pathsData = (Map<String, Object>) apiData.get("paths");
        Set<String> pathSet = pathsData.keySet();
        for (String path : pathSet) {
            // A blank prefix keeps every path; with prefix /api, a path such as /other/x is
            // skipped.
            if (StringUtil.isNotBlank(apiPrefix)) {
                if (!path.startsWith(apiPrefix)) {
                    continue;
                }
            }
            String apiPath = createApiPath(apiBasePath, path);

            Map<String, Object> pathMap = (Map<String, Object>) pathsData.get(path);
            Set<String> pathKeySet = pathMap.keySet();
            for (String pathKey : pathKeySet) {
                // splitPathToArray drops empty segments, so for method get, prefix /api and path
                // /api/user the joined key comes out as get_api_api_user.
                String[] pathArray = StrSplitter.splitPathToArray(StringUtil.build(pathKey, apiPrefix, path));
                String apiKey = StringUtil.join(pathArray, "_");
                Map<String, Object> methodMap = (Map<String, Object>) pathMap.get(pathKey);
                String apiName = createApiName(path, methodMap);
                String apiDesc = createApiDesc(methodMap);

                Map<String, Object> requestDataMap = null;
                List<Map<String, Object>> responseDataMaps = null;
                requestDataMap = createRequestDataMap(bodyTypeMap, methodMap, definitions);
                responseDataMaps = createResposeDataMap(methodMap, definitions);

                // Handler and parser names come from the overridable getters, so a subclass
                // changes them for every service it creates.
                createServicePo(parentId, servicePos, apiPath, pathKey, apiKey, apiName, apiDesc, requestDataMap, responseDataMaps, getRequestHandlerName(), getResponseParserName());
            }
        }
    }

    /**
     * Returns a map holding headers, querys, bodyData and bodyType for one operation.
     */
    private Map<String, Object> createRequestDataMap(Map<String, String> bodyTypeMap, Map<String, Object> methodMap, Map<String, Object> definitions) {

        String bodyType = createBodyType(bodyTypeMap, methodMap);

        List<Map<String, Object>> headers = new ArrayList<>();
        List<Map<String, Object>> querys = new ArrayList<>();
        List<Map<String, Object>> bodyData = new ArrayList<>();

        // The three lists are registered before they are filled, so entries that createParamters
        // adds in place appear in the returned map.
        Map<String, Object> requestDataMap = new HashMap<>();

        requestDataMap.put("headers", headers);
        requestDataMap.put("querys", querys);
        requestDataMap.put("bodyData", bodyData);

        String paramBodyType = createParamters(methodMap, headers, querys, bodyData, definitions);
        // After this step bodyType always equals the value from createParamters, which is json
        // when a body parameter exists and form otherwise.
        if (!bodyType.equals(paramBodyType)) {
            bodyType = paramBodyType;
        }
        requestDataMap.put("bodyType", bodyType);
        return requestDataMap;
    }

    /**
     * Sorts each parameter into the lists passed in and reports the body type it implies; with no
     * parameters all lists stay empty and the result is form.
     */
    protected String createParamters(Map<String, Object> methodMap, List<Map<String, Object>> headers, List<Map<String, Object>> querys, List<Map<String, Object>> bodyData, Map<String, Object> definitions) {
        List<Map<String, Object>> parameters = (List<Map<String, Object>>) methodMap.get("parameters");
        String bodyType = "form";
        if (BeanUtils.isNotEmpty(parameters)) {
            for (Map<String, Object> parameter : parameters) {
                String in = parameter.get("in").toString();
                Map<String, Object> paramMap = createDefaultParamterMap();
                // A body parameter becomes a tree node under bodyData rather than a flat field,
                // and a single one is enough to switch the type to json.
                if (isBody(parameter)) {
                    bodyData.add(paramMap);
                    createRefParamter(paramMap, parameter, definitions);
                    bodyType = "json";
                } else {
                    // A missing required flag becomes the string "null", which parses to false, so
                    // the field is marked N.
                    boolean isRequired = Boolean.valueOf(String.valueOf(parameter.get("required")));
                    paramMap.put("isRequire", isRequired ? "Y" : "N");
                    String dataType = getDataType(parameter, definitions);
                    paramMap.put("dataType", dataType);
                    paramMap.put("name", parameter.get("name"));
                    // formData fields share the querys list with query fields; parameters in any
                    // other location, such as path, are built but added to no list.
                    if ("query".equalsIgnoreCase(in) || "formData".equalsIgnoreCase(in)) {
                        querys.add(paramMap);
                    } else if ("header".equalsIgnoreCase(in)) {
                        headers.add(paramMap);
                    }
                }
            }
        }

        return bodyType;
    }

    /**
     * Attaches a children list to the body node and fills it from the resolved schema. Array
     * schemas get one items node, and object schemas get one node per property; a schema that
     * resolves to nothing leaves children empty.
     */
    private void createRefParamter(Map<String, Object> rootMap, Map<String, Object> parameter, Map<String, Object> definitions) {
        List<Map<String, Object>> childList = new ArrayList<>();
        rootMap.put("children", childList);
        Map<String, Object> originalRefMap = createOriginalRefMap(parameter, definitions);
        String dataType = getDataType(parameter, definitions);
        if ("array".equals(dataType)) {
            // The walk starts at level 1, so the items node sits at level 2 and its properties at
            // level 3.
            Map<String, Object> arrayChildMap = createArrayRefParamter(originalRefMap, rootMap, 1, definitions, new ArrayList<>());
            childList.add(arrayChildMap);

        } else if (BeanUtils.isNotEmpty(originalRefMap)) {
            // type == obj
            createObjectRefParamter(rootMap, definitions, childList, 1, originalRefMap, new ArrayList<>());
        }
    }

    /**
     * Adds one node per property of originalRefMap at currentLevel + 1, each parented by rootMap's
     * id, and recurses into array and object properties. refPath holds the schemas already
     * expanded on the way down from the root.
     */
    private void createObjectRefParamter(Map<String, Object> rootMap, Map<String, Object> definitions, List<Map<String, Object>> childList, int currentLevel, Map<String, Object> originalRefMap, List<Map<String, Object>> refPath) {
        String parentId = (String) rootMap.get("id");
        // Copying before appending keeps sibling branches separate, so only the chain of ancestors
        // counts as a cycle.
        List<Map<String, Object>> subRefPath = new ArrayList<>(refPath);
        subRefPath.add(originalRefMap);
        Map<String, Object> propertiesMap = (Map<String, Object>) originalRefMap.get("properties");
        Set<Map.Entry<String, Object>> entries = propertiesMap.entrySet();
        for (Map.Entry<String, Object> entry : entries) {
            Map<String, Object> property = (Map<String, Object>) entry.getValue();
            String propertyDataType = getSubDataType(property, definitions);
            Map<String, Object> childMap = createParamterMap(parentId, entry.getKey(), propertyDataType
                    , currentLevel + 1, (String) property.get("description"));

            childList.add(childMap);
            if ("array".equals(propertyDataType)) {
                List<Map<String, Object>> subChildren = new ArrayList<>();
                childMap.put("children", subChildren);
                Map<String, Object> subRefMap = createSubOriginalRefMap(property, definitions);
                // Descent stops for a schema that matches the current one by type and title, or
                // equals any ancestor. If User has friends typed as an array of User, friends gets
                // an empty children list.
                if (BeanUtils.isNotEmpty(subRefMap) && !isSameRef(originalRefMap, subRefMap) && !subRefPath.contains(subRefMap)) {
                    Map<String, Object> arrayChildMap = createArrayRefParamter(subRefMap, childMap, currentLevel + 1, definitions, subRefPath);
                    subChildren.add(arrayChildMap);
                }
            } else if ("object".equals(propertyDataType)) {
                List<Map<String, Object>> subChildren = new ArrayList<>();
                childMap.put("children", subChildren);
                Map<String, Object> subRefMap = createSubOriginalRefMap(property, definitions);
                if (BeanUtils.isNotEmpty(subRefMap) && !isSameRef(originalRefMap, subRefMap) && !subRefPath.contains(subRefMap)) {
                    createObjectRefParamter(childMap, definitions, subChildren, currentLevel + 1, subRefMap, subRefPath);
                }
            }
        }
    }

    /**
     * A missing type or title counts as an empty string, so two untitled object schemas compare
     * equal and nesting between them is not expanded.
     */
    private boolean isSameRef(Map<String, Object> originalRefMap, Map<String, Object> otherRefMap) {
        String type = (String) originalRefMap.getOrDefault("type", "");
        String title = (String) originalRefMap.getOrDefault("title", "");

        String otherType = (String) otherRefMap.getOrDefault("type", "");
        String otherTitle = (String) otherRefMap.getOrDefault("title", "");

        return type.equals(otherType) && title.equals(otherTitle);
    }

    /**
     * Wraps an array's element schema in an items node marked isAry, one level below childMap.
     */
    private Map<String, Object> createArrayRefParamter(Map<String, Object> originalRefMap, Map<String, Object> childMap, int currentLevel, Map<String, Object> definitions, List<Map<String, Object>> refPath) {
        String parentId = (String) childMap.get("id");
        Map<String, Object> childrenMap = createParamterMap(parentId, "items", "object", currentLevel + 1, "");
        childrenMap.put("isAry", true);
        // An element schema without properties, such as a string array, keeps only its own type
        // (string) on the items node, with no children.
        if (!originalRefMap.containsKey("properties")) {
            String type = (String) originalRefMap.get("type");
            childrenMap.put("dataType", type);
            return childrenMap;
        }
        List<Map<String, Object>> childList = new ArrayList<>();
        childrenMap.put("children", childList);
        createObjectRefParamter(childrenMap, definitions, childList, currentLevel + 1, originalRefMap, refPath);
        return childrenMap;
    }

    /**
     * Always returns a one-element list, even when the operation declares several response codes.
     */
    private List<Map<String, Object>> createResposeDataMap(Map<String, Object> methodMap, Map<String, Object> definitions) {
        List<Map<String, Object>> responseDatas = new ArrayList<>();
        Map<String, Object> responseDataMap = createDefaultResponseDataMap();
        responseDatas.add(responseDataMap);
        Map<String, Object> responses = (Map<String, Object>) methodMap.get("responses");
        Map<String, Object> responseMapAll = new HashMap<>();
        Collection<Object> values = responses.values();
        for (Object value : values) {
            Map<String, Object> responseMap = (Map<String, Object>) value;
            Map<String, Object> schema = (Map<String, Object>) responseMap.get("schema");
            if (BeanUtils.isNotEmpty(schema)) {
                // Schemas from all status codes are merged into one map, so keys from a code
                // visited later overwrite earlier ones, and which $ref survives depends on the
                // map's iteration order.
                responseMapAll.putAll(schema);
            }
        }
        createResponseData(responseDataMap, responseMapAll, definitions);

        return responseDatas;
    }


    /**
     * Builds the top level of the response tree. No schema at all gives a VOID node, and a schema
     * that does not resolve to a properties map gives a node with no children entry.
     */
    private void createResponseData(Map<String, Object> responseDataMap, Map<String, Object> responseMapAll, Map<String, Object> definitions) {
        if (BeanUtils.isEmpty(responseMapAll)) {
            responseDataMap.put("dataType", DataType.VOID.key());
            return ;
        }
        List<Map<String, Object>> childrens = new ArrayList<>();
        responseDataMap.put("children", childrens);

        String parentId = (String) responseDataMap.get("id");
        Map<String, Object> originalRefMap = createSubOriginalRefMap(responseMapAll, definitions);
        if (BeanUtils.isEmpty(originalRefMap) || !originalRefMap.containsKey("properties")) {
            responseDataMap.remove("children");
            return;
        }
        Map<String, Object> propertiesMap = (Map<String, Object>) originalRefMap.get("properties");
        Set<Map.Entry<String, Object>> entries = propertiesMap.entrySet();
        for (Map.Entry<String, Object> entry : entries) {
            Map<String, Object> property = (Map<String, Object>) entry.getValue();
            String propertyDataType = getSubDataType(property, definitions);
            // Top-level properties are fixed at level 2 and are not filtered by
            // readIgnoreAttributes.
            Map<String, Object> childMap = createResponseDataMap(parentId, entry.getKey(), propertyDataType
                    , 2, (String) property.get("description"));

            childrens.add(childMap);
            if ("array".equals(propertyDataType)) {
                List<Map<String, Object>> subChildren = new ArrayList<>();
                childMap.put("children", subChildren);
                Map<String, Object> subRefMap = createSubOriginalRefMap(property, definitions);
                if (BeanUtils.isNotEmpty(subRefMap)) {
                    // No cycle check is made at this level, but seeding the path with the root
                    // schema lets the deeper walkers stop at it, so a property that refers back to
                    // the root expands only one extra level.
                    Map<String, Object> arrayChildMap = createArrayRefResponse(subRefMap, childMap, 2, definitions, List.of(originalRefMap));
                    subChildren.add(arrayChildMap);
                }

            } else if ("object".equals(propertyDataType)) {
                List<Map<String, Object>> subChildren = new ArrayList<>();
                childMap.put("children", subChildren);
                Map<String, Object> subRefMap = createSubOriginalRefMap(property, definitions);
                if (BeanUtils.isNotEmpty(subRefMap)) {
                    createObjectRefResponse(childMap, definitions, subChildren, 2, subRefMap, List.of(originalRefMap));
                }
            }
        }
    }
    /**
     * Mirrors createObjectRefParamter for responses and additionally skips properties whose names
     * are in readIgnoreAttributes.
     */
    private void createObjectRefResponse(Map<String, Object> rootMap, Map<String, Object> definitions, List<Map<String, Object>> childList, int currentLevel, Map<String, Object> originalRefMap, List<Map<String, Object>> refPath) {
        String parentId = (String) rootMap.get("id");
        List<Map<String, Object>> subRefPath = new ArrayList<>(refPath);
        subRefPath.add(originalRefMap);
        Map<String, Object> propertiesMap = (Map<String, Object>) originalRefMap.get("properties");
        Set<Map.Entry<String, Object>> entries = propertiesMap.entrySet();
        // The ignore list is read again at every nested object, so a subclass that reads
        // configuration repeats that lookup at each level.
        List<String> ignores = readIgnoreAttributes();
        for (Map.Entry<String, Object> entry : entries) {
            if (ignores.contains(entry.getKey())) {
                continue;
            }
            Map<String, Object> property = (Map<String, Object>) entry.getValue();
            String propertyDataType = getSubDataType(property, definitions);
            Map<String, Object> childMap = createResponseDataMap(parentId, entry.getKey(), propertyDataType
                    , currentLevel + 1, (String) property.get("description"));

            childList.add(childMap);
            if ("array".equals(propertyDataType)) {
                List<Map<String, Object>> subChildren = new ArrayList<>();
                childMap.put("children", subChildren);
                Map<String, Object> subRefMap = createSubOriginalRefMap(property, definitions);
                if (BeanUtils.isNotEmpty(subRefMap) && !isSameRef(originalRefMap, subRefMap) && !subRefPath.contains(subRefMap)) {
                    Map<String, Object> arrayChildMap = createArrayRefResponse(subRefMap, childMap, currentLevel + 1, definitions, subRefPath);
                    subChildren.add(arrayChildMap);
                }
            } else if ("object".equals(propertyDataType)) {
                List<Map<String, Object>> subChildren = new ArrayList<>();
                childMap.put("children", subChildren);
                Map<String, Object> subRefMap = createSubOriginalRefMap(property, definitions);
                if (BeanUtils.isNotEmpty(subRefMap) && !isSameRef(originalRefMap, subRefMap) && !subRefPath.contains(subRefMap)) {
                    createObjectRefResponse(childMap, definitions, subChildren, currentLevel + 1, subRefMap, subRefPath);
                }
            }
        }
    }

    /**
     * Mirrors createArrayRefParamter but builds its nodes with createResponseDataMap, so nested
     * objects also pass through the ignore filter.
     */
    private Map<String, Object> createArrayRefResponse(Map<String, Object> originalRefMap, Map<String, Object> childMap, int currentLevel, Map<String, Object> definitions, List<Map<String, Object>> refPath) {
        String parentId = (String) childMap.get("id");
        Map<String, Object> childrenMap = createResponseDataMap(parentId, "items", "object", currentLevel + 1, "");
        childrenMap.put("isAry", true);
        if (!originalRefMap.containsKey("properties")) {
            String type = (String) originalRefMap.get("type");
            childrenMap.put("dataType", type);
            return childrenMap;
        }
        List<Map<String, Object>> childList = new ArrayList<>();
        childrenMap.put("children", childList);
        createObjectRefResponse(childrenMap, definitions, childList, currentLevel + 1, originalRefMap, refPath);
        return childrenMap;
    }

}
