/*
 * Finds service events, stored as EventPo rows, by service key, source id or service id; the
 * overloads that take a type narrow the key and source lookups to one event type.
 */
package com.lc.ibps.common.serv.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.common.serv.domain.Event;
import com.lc.ibps.common.serv.persistence.entity.EventPo;

import java.util.List;

/**
 * <pre>
 * 描述：服务事件 资源库接口
 * </pre>
 */
public interface EventRepository extends IRepository<String, EventPo, Event> {

	List<EventPo> findByServiceKey(String serviceKey);

	List<EventPo> findByServiceKey(String serviceKey, String type);

	List<EventPo> findBySourceId(String sourceId);

	/**
	 * 源服务的事件，type 为空时不限类型
	 */
	List<EventPo> findBySourceId(String sourceId, String type);

	/**
	 * 服务作为源或目标的事件
	 */
	List<EventPo> findByServiceId(String serviceId);
}
