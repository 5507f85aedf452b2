/*
 * Stores and queries service definitions, and builds new unsaved definitions from a WSDL.
 * loadByWsdl parses the target through ServiceParse and creates one ServicePo per operation,
 * filling its webservice, response and request settings as JSON strings. The request parameter
 * tree is built by createParams, createStructParam and createBaseParam, which call one another
 * recursively. findBeforeServices and findAfterServices follow enabled events through
 * EventRepository and return chained services as ordered groups. findChildrens walks the parent
 * hierarchy. A lookup by key first resolves an id, then loads the record through the inherited
 * get.
 */
package com.lc.ibps.common.serv.repository.impl;

import cn.hutool.core.lang.UUID;

import com.lc.ibps.api.base.constants.DataTypeEnum;
import com.lc.ibps.api.base.constants.ServiceContants;
import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.base.service.api.parse.ServiceParse;
import com.lc.ibps.base.service.model.impl.DefaultWebserviceBean;
import com.lc.ibps.base.service.ws.model.SoapBindingInfo;
import com.lc.ibps.base.service.ws.model.SoapBindingOperationInfo;
import com.lc.ibps.base.service.ws.model.SoapParamInfo;
import com.lc.ibps.base.service.ws.model.SoapService;
import com.lc.ibps.base.service.ws.model.SoapServiceInfo;
import com.lc.ibps.common.serv.domain.Service;
import com.lc.ibps.common.serv.persistence.dao.ServiceQueryDao;
import com.lc.ibps.common.serv.persistence.entity.EventPo;
import com.lc.ibps.common.serv.persistence.entity.ServicePo;
import com.lc.ibps.common.serv.repository.EventRepository;
import com.lc.ibps.common.serv.repository.ServiceRepository;
import com.lc.ibps.form.form.constants.DataType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

@Repository
public class ServiceRepositoryImpl extends AbstractRepository<String, ServicePo, Service> implements ServiceRepository {
    private ServiceQueryDao serviceQueryDao;

    private ServiceParse serviceParse;

    private EventRepository eventRepository;

    @Autowired
    public void setServiceQueryDao(ServiceQueryDao serviceQueryDao) {
        this.serviceQueryDao = serviceQueryDao;
    }

    @Autowired
    public void setServiceParse(ServiceParse serviceParse) {
        this.serviceParse = serviceParse;
    }

    @Lazy
    @Autowired
    public void setEventRepository(EventRepository eventRepository) {
        this.eventRepository = eventRepository;
    }

    @Override
    public Class<ServicePo> getPoClass() {
        return ServicePo.class;
    }

    @Override
    protected IQueryDao<String, ServicePo> getQueryDao() {
        return this.serviceQueryDao;
    }

    @Override
    public String getInternalCacheName() {
        return "ibps.sys";
    }

    /**
     * Same result as getServiceByKey: null when no service has the key.
     */
    @Override
    public ServicePo getByKey(String key) {
        return getServiceByKey(key);
    }

    @Override
    public List<ServicePo> loadByWsdl(String parentId, String type, String target) {
        // The cast requires the parser to return a DefaultWebserviceBean. A null or empty result
        // stops here with the WSDL parsing error, before getSoapService is reached.
        DefaultWebserviceBean serviceBean = (DefaultWebserviceBean) serviceParse.parse(target);
        if (BeanUtils.isEmpty(serviceBean)) {
            throw new BaseException(StateEnum.ERROR_SYSTEM_WSDL_PARSING_SERVICEBEAN_NULL.getCode(),
                    StateEnum.ERROR_SYSTEM_WSDL_PARSING_SERVICEBEAN_NULL.getText());
        }

        List<ServicePo> services = new ArrayList<ServicePo>();

        String wsdlUrl = serviceBean.getUrl();
        SoapService soapService = serviceBean.getSoapService();
        List<SoapServiceInfo> soapServiceInfos = soapService.getSoapServiceInfos();
        // One ServicePo is produced for every operation of every binding of every service. Nothing
        // is saved here; the caller decides what to persist.
        for (SoapServiceInfo soapServiceInfo : soapServiceInfos) {
            List<SoapBindingInfo> soapBindingInfos = soapServiceInfo.getSoapBindingInfos();
            for (SoapBindingInfo soapBindingInfo : soapBindingInfos) {
                List<SoapBindingOperationInfo> soapBindingOperationInfos = soapBindingInfo.getSoapBindingOperationInfos();
                for (SoapBindingOperationInfo soapBindingOperationInfo : soapBindingOperationInfos) {
                    ServicePo service = new ServicePo();
                    service.setParentId(parentId);
                    service.setType(type);
                    // All generated services share the URL reported by the parsed bean as their
                    // address. They differ only in operation and in the three settings.
                    service.setAddress(wsdlUrl);

                    //Webservice设置
                    String namespace = soapBindingOperationInfo.getNamespace();
                    String name = soapBindingOperationInfo.getName();
                    service.setOperation(name);
                    List<SoapParamInfo> inputParams = soapBindingOperationInfo.getInputParams();

                    Map<String, Object> webserviceSettingMap = new HashMap<>();
                    webserviceSettingMap.put("namespace", namespace);
                    webserviceSettingMap.put("operation", name);
                    webserviceSettingMap.put("soapAction", "N");
                    service.setWebserviceSetting(JacksonUtil.toJsonString(webserviceSettingMap));

                    //响应设置-默认
                    List<Map<String, Object>> responseMaps = new ArrayList<>();
                    Map<String, Object> responseMap = new HashMap<>();
                    responseMaps.add(responseMap);
                    responseMap.put("id", UUID.fastUUID().toString());
                    responseMap.put("name", "return");
                    responseMap.put("level", 1);
                    responseMap.put("dataType", DataType.OBJECT.key());
                    List<SoapParamInfo> outputParams = soapBindingOperationInfo.getOutputParams();
                    // Each output parameter, and each entry within it, can overwrite dataType, so
                    // the last match wins. A parameter with an empty structure sets void, but a
                    // later parameter can still replace it.
                    for (SoapParamInfo soapParamInfo : outputParams) {
                        Map<String, Object> structureInfos = soapParamInfo.getStructureInfos();
                        if (structureInfos.isEmpty()) {
                            responseMap.put("dataType", DataType.VOID.key());
                        }

                        //类型
                        for (String key : structureInfos.keySet()) {
                            //基础类型
                            if (structureInfos.get(key) instanceof String) {
                                // Matching is by substring, tested in this order. A value such as
                                // java.util.List<java.lang.String> contains java.lang.String, so
                                // it takes the string branch, not array.
                                if (((String) (structureInfos.get(key))).indexOf("java.lang.String") != -1) {
                                    responseMap.put("dataType", DataType.STRING.key());
                                } else if (((String) (structureInfos.get(key))).indexOf("java.lang.Integer") != -1) {
                                    responseMap.put("dataType", DataType.INTEGER.key());
                                } else if (((String) (structureInfos.get(key))).indexOf("java.lang.Double") != -1) {
                                    responseMap.put("dataType", DataType.DOUBLE.key());
                                } else if (((String) (structureInfos.get(key))).indexOf("java.util.Date") != -1) {
                                    responseMap.put("dataType", DataType.DATE.key());
                                } else if (((String) (structureInfos.get(key))).indexOf("java.lang.Boolean") != -1) {
                                    responseMap.put("dataType", DataType.BOOLEAN.key());
                                } else if (((String) (structureInfos.get(key))).indexOf("java.util.List") != -1) {
                                    responseMap.put("dataType", DataType.ARRAY.key());
                                }
                            }
                            //map类型
                            if (structureInfos.get(key) instanceof Map) {
                                Map<String, Object> structureMap = (Map<String, Object>) (structureInfos.get(key));
                                // A nested map counts as a list only when its _raw entry, cast to
                                // String, contains java.util.List. Any other map leaves dataType
                                // as it was.
                                if (structureMap.containsKey("_raw") && ((String) (structureMap.get("_raw"))).indexOf("java.util.List") != -1) {
                                    responseMap.put("dataType", DataType.ARRAY.key());
                                }
                            }
                        }
                    }
                    service.setResponseData(JacksonUtil.toJsonString(responseMaps));

                    //请求设置-入参
                    Map<String, Object> paramsMap = new HashMap<>();
                    List<Map<String, Object>> bodyDataMap = new ArrayList<>();
                    paramsMap.put("bodyData", bodyDataMap);
                    paramsMap.put("headers", new ArrayList<>());
                    List<Map<String, Object>> querysMap = new ArrayList<>();
                    paramsMap.put("querys", querysMap);

                    for (SoapParamInfo soapParamInfo : inputParams) {
                        Map<String, Object> structureInfos = soapParamInfo.getStructureInfos();

                        //基础类型放在query参数，嵌套类型放在bodydata参数
                        createParams(bodyDataMap, querysMap, structureInfos, null, 1);
                    }
                    // If there are any query parameters the body type is form, even when body
                    // parameters also exist. Otherwise it is json when there are body parameters,
                    // and no bodyType key is written when both lists are empty.
                    if(BeanUtils.isNotEmpty(querysMap)){
                        paramsMap.put("bodyType", "form");
                    } else if(BeanUtils.isNotEmpty(bodyDataMap)){
                        paramsMap.put("bodyType", "json");
                    }
                    service.setRequestData(JacksonUtil.toJsonString(paramsMap));

                    services.add(service);
                }
            }
        }

        return services;
    }

    /**
     * At level 1, plain type strings go to querysMap and structures go to bodyDataMap.
     * createStructParam calls back with level 2 and the structure's children list as querysMap, so
     * from then on every entry lands in the children list. Example: input {a: "java.lang.String",
     * b: {c: "java.lang.Integer"}} gives query a at level 1, and body b at level 1 with child c at
     * level 2 whose parentId is b's id.
     */
    public void createParams(List<Map<String, Object>> bodyDataMap, List<Map<String, Object>> querysMap, Map<String, Object> structureInfos, String parentId, int level) {
        for (String key : structureInfos.keySet()) {
            Object paramInfoObject = structureInfos.get(key);

            //基础类型
            if (paramInfoObject instanceof String) {
                createBaseParam(querysMap, structureInfos, key, parentId, level);
            } else if (paramInfoObject instanceof Map) { //结构体
                //最外层的是如果是结构体则放在bodydata，否则放在query参数中
                if(level==1) {
                    createStructParam(bodyDataMap, key, paramInfoObject, parentId, level);
                } else {
                    createStructParam(querysMap, key, paramInfoObject, parentId, level);
                }
            }
        }
    }

    /**
     * A _raw key marks the structure as an array, and its element fields are read from the _actual
     * entry instead of the map itself. Without _raw the map's own entries become the children and
     * the type is object.
     */
    public void createStructParam(List<Map<String, Object>> bodyDataMap, String key, Object paramInfoObject, String parentId, int level) {
        String keyRaw = "_raw";
        String keyActual = "_actual";
        Map<String, Object> paramInfoMap = (Map<String, Object>) paramInfoObject;
        Map<String, Object> childrenParamInfoMap = paramInfoMap;
        String dataType = DataType.OBJECT.key();
        if (paramInfoMap.containsKey(keyRaw)) {
            dataType = DataType.ARRAY.key();
            childrenParamInfoMap = (Map<String, Object>) paramInfoMap.get(keyActual);
        }
        //数据设置
        Map<String, Object> serviceParamMap = new HashMap<>();
        // The id is generated before recursing so that each child can record it as its parentId.
        String id = UUID.fastUUID().toString();
        serviceParamMap.put("id", id);
        serviceParamMap.put("name", key);
        serviceParamMap.put("dataType", dataType);
        serviceParamMap.put("isRequire", "N");
        serviceParamMap.put("defaultValue", "");
        serviceParamMap.put("testValue", "");
        serviceParamMap.put("desc", "");
        serviceParamMap.put("level", level);
        if (StringUtil.isNotBlank(parentId)) {
            serviceParamMap.put("parentId", parentId);
        }
        List<Map<String, Object>> childrenBodyDataMap = new ArrayList<>();
        serviceParamMap.put("children", childrenBodyDataMap);

        // bodyDataMap is passed through, but at level 2 and deeper createParams writes only to the
        // second list, which here is this node's children.
        createParams(bodyDataMap, childrenBodyDataMap, childrenParamInfoMap, id, level + 1);

        // The node is appended after its children are built, so the map already holds its whole
        // subtree when it joins the parent list.
        bodyDataMap.add(serviceParamMap);
    }

    public void createBaseParam(List<Map<String, Object>> querysMap, Map<String, Object> structureInfos, String key, String parentId, int level) {
        //基础类型
        Map<String, Object> serviceParamMap = new HashMap<>();
        serviceParamMap.put("id", UUID.fastUUID().toString());
        serviceParamMap.put("name", key);
        // The raw type string from the structure is converted to a code through
        // DataTypeEnum.getDataTypeEnum.
        serviceParamMap.put("dataType", DataTypeEnum.getDataTypeEnum((String) (structureInfos.get(key))).getCode());
        serviceParamMap.put("isRequire", "N");
        serviceParamMap.put("defaultValue", "");
        serviceParamMap.put("testValue", "");
        serviceParamMap.put("desc", "");
        serviceParamMap.put("level", level);
        // Top-level parameters have no parentId key at all, not an empty one.
        if (StringUtil.isNotBlank(parentId)) {
            serviceParamMap.put("parentId", parentId);
        }

        querysMap.add(serviceParamMap);
    }

    @Override
    public ServicePo getServiceByKey(String key) {
        // Only the id is taken from the key query. The full record is then loaded through the
        // inherited get, and null is returned when the key matches nothing.
        ServicePo servicePo = serviceQueryDao.getByKey("getIdByKey", key);
        return BeanUtils.isEmpty(servicePo) ? null : this.get(servicePo.getId());
    }

    @Override
    public List<List<ServicePo>> findBeforeServices(String id) {
        // Only before-type events whose source is this service start the chain.
        List<EventPo> beforeEvents = eventRepository.findBySourceId(id, ServiceContants.ServiceEventEnum.BEFORE.getCode());
        List<List<ServicePo>> allBeforeServices = new ArrayList<>();
        findBeforeServices(beforeEvents, allBeforeServices);
        return allBeforeServices;
    }

    /**
     * Groups are added after their own nested groups, so the deepest prerequisites come first.
     * Example: A has before events to B (enabledBeforeEvent Y) and to C, and B has a before event
     * to D. The result is [[D], [B, C]]. Disabled events and missing services are skipped, and a
     * call that finds nothing still adds an empty group. Each loaded service takes its
     * ignoreException value from the event.
     */
    private void findBeforeServices(List<EventPo> beforeEvents, List<List<ServicePo>> allBeforeServices) {
        List<ServicePo> beforeServices = new ArrayList<>();
        for (EventPo event : beforeEvents) {
            if (!"Y".equals(event.getEnabled())) {
                continue;
            }

            ServicePo service = this.get(event.getServiceId());
            if (BeanUtils.isNotEmpty(service)) {
                //根据事件的配置覆盖服务
                service.setIgnoreException(event.getIgnoreException());

                beforeServices.add(service);
                if ("Y".equals(event.getEnabledBeforeEvent())) {
                    List<EventPo> nextBeforeEvents = eventRepository.findBySourceId(service.getId(), ServiceContants.ServiceEventEnum.BEFORE.getCode());
                    findBeforeServices(nextBeforeEvents, allBeforeServices);
                }
            }
        }

        allBeforeServices.add(beforeServices);
    }

    @Override
    public List<List<ServicePo>> findAfterServices(String id) {
        // Only after-type events whose source is this service start the chain.
        List<EventPo> afterEvents = eventRepository.findBySourceId(id, ServiceContants.ServiceEventEnum.AFTER.getCode());
        List<List<ServicePo>> allAfterServices = new ArrayList<>();
        findAfterServices(afterEvents, allAfterServices);
        return allAfterServices;
    }

    /**
     * Here the current group is registered before its events are processed, so a level's own group
     * comes before the groups nested under it. Example: A has after events to B (enabledAfterEvent
     * Y) and to C, and B has an after event to D. The result is [[B, C], [D]]: C is still added to
     * the first group after D's group is appended. Each loaded service takes its ignoreException
     * value from the event.
     */
    private void findAfterServices(List<EventPo> afterEvents, List<List<ServicePo>> allAfterServices) {
        List<ServicePo> afterServices = new ArrayList<>();
        //即使为空也加入
        allAfterServices.add(afterServices);
        for (EventPo event : afterEvents) {
            if (!"Y".equals(event.getEnabled())) {
                continue;
            }

            ServicePo service = this.get(event.getServiceId());
            if (BeanUtils.isNotEmpty(service)) {
                //根据事件的配置覆盖服务
                service.setIgnoreException(event.getIgnoreException());

                afterServices.add(service);
                if ("Y".equals(event.getEnabledAfterEvent())) {
                    List<EventPo> nextAfterEvents = eventRepository.findBySourceId(service.getId(), ServiceContants.ServiceEventEnum.AFTER.getCode());
                    findAfterServices(nextAfterEvents, allAfterServices);
                }
            }
        }
    }

    /**
     * With recursion, direct children come first, followed by each child's full subtree in child
     * order. Example: A has children B and C, and B has child D. The result for A is [B, C, D].
     */
    @Override
    public List<ServicePo> findChildrens(String parentId, boolean recursion) {
        // Two statement names are passed to the inherited findByKey.
        List<ServicePo> services = findByKey("findByParentId", "findIdsByParentId", parentId);
        if (recursion) {
            // 子孙节点先收集，遍历结束后再加入，避免遍历中修改列表
            List<ServicePo> descendants = new ArrayList<>();
            for (ServicePo servicePo : services) {
                List<ServicePo> childServices = findChildrens(servicePo.getId(), recursion);
                if (BeanUtils.isNotEmpty(childServices)) {
                    descendants.addAll(childServices);
                }
            }
            services.addAll(descendants);
        }
        return services;
    }
}
