/*
 * Repository for ServicePo services. It offers two lookups by key, unsaved services built from a
 * WSDL, enabled before and after event services grouped in layers, and the children of a parent,
 * either direct or including all descendants.
 */
package com.lc.ibps.common.serv.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.common.serv.domain.Service;
import com.lc.ibps.common.serv.persistence.entity.ServicePo;

import java.util.List;

/**
 * <pre>
 * 描述：服务 资源库接口
 * </pre>
 */
public interface ServiceRepository extends IRepository<String, ServicePo, Service> {

	ServicePo getByKey(String key);

	ServicePo getServiceByKey(String key);

	/**
	 * 由 WSDL 生成服务（未保存），每个操作一个
	 */
	List<ServicePo> loadByWsdl(String parentId, String type, String target);

	/**
	 * 启用的前置事件服务，按层分组
	 */
	List<List<ServicePo>> findBeforeServices(String id);

	/**
	 * 启用的后置事件服务，按层分组
	 */
	List<List<ServicePo>> findAfterServices(String id);

	/**
	 * 子服务，recursion 为 true 时含全部子孙
	 */
	List<ServicePo> findChildrens(String parentId, boolean recursion);
}
