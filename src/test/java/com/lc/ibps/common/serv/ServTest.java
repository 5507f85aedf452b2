/*
 * Integration tests for the service catalog. They cover the service tree with unique keys, loading
 * service definitions from WSDL and several Swagger document styles, import modes, and
 * before/after event links between services. The documents come from a JDK HttpServer started once
 * for the class, which serves classpath resources under "serv". The url helper reads that server's
 * port, so it only works between serve and stop. The create and events helpers persist fresh
 * services and event links with unique keys, so tests can run against a shared database.
 */
package com.lc.ibps.common.serv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lc.ibps.api.base.constants.ServiceContants.ServiceEventEnum;
import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.framework.id.UniqueIdUtil;
import com.lc.ibps.common.serv.domain.Event;
import com.lc.ibps.common.serv.domain.Service;
import com.lc.ibps.common.serv.persistence.entity.EventPo;
import com.lc.ibps.common.serv.persistence.entity.ServicePo;
import com.lc.ibps.common.serv.persistence.model.EventVo;
import com.lc.ibps.common.serv.repository.EventRepository;
import com.lc.ibps.common.serv.repository.ServiceRepository;
import com.lc.ibps.common.serv.vo.SwaggerVo;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.core.io.ClassPathResource;

@SpringBootTest
class ServTest {

	private static HttpServer server;

	@Autowired
	private Service service;
	@Autowired
	private ServiceRepository serviceRepository;
	@Autowired
	private Event event;
	@Autowired
	private EventRepository eventRepository;

	/** serves src/test/resources/serv/* on localhost */
	@BeforeAll
	static void serve() throws Exception {
		// Port 0 lets the system pick a free port, which url reads back later. A backlog of 0 asks
		// for the system default.
		server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", exchange -> {
			// The request path maps straight onto the classpath: "/normal.json" is read from
			// "serv/normal.json".
			byte[] body = new ClassPathResource("serv" + exchange.getRequestURI().getPath()).getInputStream().readAllBytes();
			// The length sent in the headers is the exact body size, so the client gets a
			// fixed-length response.
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			// Closing the exchange ends the response. Without it the client would wait for more
			// data.
			exchange.close();
		});
		server.start();
	}

	@AfterAll
	static void stop() {
		// A delay of 0 stops the server without waiting for open exchanges.
		server.stop(0);
	}

	private static String url(String file) {
		return "http://localhost:" + server.getAddress().getPort() + "/" + file;
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> first(Map<?, ?> map, String key) {
		// Expects the key to hold a non-empty list of maps. A missing key or an empty list throws,
		// which fails the calling test.
		return ((List<Map<String, Object>>) map.get(key)).get(0);
	}

	/**
	 * The key is unique on each call and doubles as the name, so name-based assertions can compare
	 * against getName.
	 */
	private ServicePo create(String parentId) {
		ServicePo po = new ServicePo();
		po.setKey("k" + UniqueIdUtil.getId());
		po.setName(po.getKey());
		po.setParentId(parentId);
		service.create(po);
		return po;
	}

	private static SwaggerVo swagger(String file, String mode) {
		SwaggerVo vo = new SwaggerVo();
		vo.setUrl(url(file));
		// Each document load gets a new random parent id.
		vo.setParentId("p" + UniqueIdUtil.getId());
		// Most tests pass a null mode. swaggerImportCreatesThenCovers switches one vo to "cover".
		vo.setMode(mode);
		return vo;
	}

	@Test
	void serviceTreeWithUniqueKeys() {
		ServicePo root = create("0");
		ServicePo child = create(root.getId());
		ServicePo grandchild = create(child.getId());
		ServicePo copy = new ServicePo();
		copy.setKey(root.getKey());
		// A second service with the root's key is rejected, and the exception's state carries
		// ERROR_UNIQUE_PROPERTY_EXISTS.
		BaseException e = assertThrows(BaseException.class, () -> service.create(copy));
		assertEquals(StateEnum.ERROR_UNIQUE_PROPERTY_EXISTS.getCode(), e.getState());
		root.setName("renamed");
		service.update(root);
		assertEquals("renamed", serviceRepository.getByKey(root.getKey()).getName());
		// With false only direct children count (child), so the result is 1. With true descendants
		// are included (child and grandchild), so it is 2.
		assertEquals(1, serviceRepository.findChildrens(root.getId(), false).size());
		assertEquals(2, serviceRepository.findChildrens(root.getId(), true).size());
		// Deleting the root also removes its descendants, which the two null reads below confirm
		// for the grandchild and the child.
		service.delete(root.getId());
		assertNull(serviceRepository.get(grandchild.getId()));
		assertNull(serviceRepository.getServiceByKey(child.getKey()));
	}

	@Test
	void servicesFromWsdl() {
		// The WSDL yields one ServicePo per operation. Sorting the operation names makes the
		// comparison independent of load order.
		List<ServicePo> services = serviceRepository.loadByWsdl("0", "webservice", url("demo.wsdl"));
		assertEquals(List.of("getUser", "today"), services.stream().map(ServicePo::getOperation).sorted().collect(Collectors.toList()));
		ServicePo getUser = services.stream().filter(s -> "getUser".equals(s.getOperation())).findFirst().get();
		// Request data is JSON. Its "querys" list carries the simple inputs and its "bodyData"
		// list the structured ones, here an array named "tags".
		Map<String, Object> request = JacksonUtil.toMap(getUser.getRequestData());
		assertEquals("id", first(request, "querys").get("name"));
		assertEquals("array", first(request, "bodyData").get("dataType"));
		assertEquals("tags", first(request, "bodyData").get("name"));
		assertTrue(getUser.getWebserviceSetting().contains("\"namespace\":\"urn:demo\""));
		ServicePo today = services.stream().filter(s -> "today".equals(s.getOperation())).findFirst().get();
		assertTrue(today.getResponseData().contains("\"dataType\":\"date\""));
		// The loaded services are persisted here. After save, each one can be read back by its id
		// with the same operation.
		service.save(services);
		services.forEach(s -> assertEquals(s.getOperation(), serviceRepository.get(s.getId()).getOperation()));
	}

	@Test
	@SuppressWarnings("unchecked")
	void servicesFromSwaggerByStrategy() {
		List<ServicePo> normal = service.loadFromNormalSwagger(swagger("normal.json", null));
		assertEquals(2, normal.size());
		// The normal loader must produce a service with this full address and the derived key
		// "get_user_get".
		assertTrue(normal.stream().anyMatch(s -> "http://localhost:8080/api/user/get".equals(s.getAddress()) && "get_user_get".equals(s.getKey())));
		// loadFromSwagger returns the same two services for this document.
		assertEquals(2, service.loadFromSwagger(swagger("normal.json", null)).size());
		// nested example members sit one level below their object
		ServicePo rc = service.loadFromRestCloudSwagger(swagger("restcloud.json", null)).get(0);
		// Takes the first response entry's first child. Inside that child, the "total" member sits
		// at level 3.
		Map<String, Object> data = first(JacksonUtil.getDTOList(rc.getResponseData(), Map.class).get(0), "children");
		assertEquals(3, ((List<Map<String, Object>>) data.get("children")).stream().filter(m -> "total".equals(m.get("name"))).findFirst().get().get("level"));
		assertTrue(rc.getRequestData().contains("X-Token"));
		// The second RestCloud loader finds one service in the same document.
		assertEquals(1, service.loadFromRestCloud2Swagger(swagger("restcloud.json", null)).size());
		// The RestCloud loader rejects a document in the normal style with ERROR_SERVICE_ILLEGAL.
		BaseException e = assertThrows(BaseException.class, () -> service.loadFromRestCloudSwagger(swagger("normal.json", null)));
		assertEquals(StateEnum.ERROR_SERVICE_ILLEGAL.getCode(), e.getState());
	}

	@Test
	void swaggerWithMutualDefinitionsOptionalRequiredAndNoExamples() {
		// Dept lists User and User has a Dept; "code" omits "required"; the responses have no examples;
		// the other operation takes a plain string and returns a list of strings
		List<ServicePo> normal = service.loadFromNormalSwagger(swagger("mutual.json", null));
		// Although the definitions refer to each other, "dept" appears exactly once in both the
		// request and the response data.
		assertEquals(1, StringUtils.countMatches(normal.get(0).getRequestData(), "\"name\":\"dept\""));
		assertEquals(1, StringUtils.countMatches(normal.get(0).getResponseData(), "\"name\":\"dept\""));
		// All four loaders must return both operations for this document. In each case a query
		// parameter without "required" comes out with isRequire "N".
		for (List<ServicePo> pos : List.of(normal, service.loadFromSwagger(swagger("mutual.json", null)),
				service.loadFromRestCloudSwagger(swagger("mutual.json", null)), service.loadFromRestCloud2Swagger(swagger("mutual.json", null)))) {
			assertEquals(2, pos.size());
			assertEquals("N", first(JacksonUtil.toMap(pos.get(0).getRequestData()), "querys").get("isRequire"));
		}
	}

	@Test
	void swaggerImportCreatesThenCovers() {
		SwaggerVo vo = swagger("restcloud.json", null);
		// The first import creates one service under key "get_rc_list" and returns 1.
		assertEquals(1, service.importFromRestCloud2Swagger(vo));
		ServicePo imported = serviceRepository.getByKey("get_rc_list");
		imported.setName("changed");
		service.update(imported);
		// With no mode set, importing again leaves the existing service alone, so the local rename
		// survives.
		service.importFromRestCloud2Swagger(vo);
		assertEquals("changed", serviceRepository.getByKey("get_rc_list").getName());
		vo.setMode("cover");
		// In "cover" mode the import overwrites the existing service with the name from the
		// document.
		service.importFromRestCloud2Swagger(vo);
		assertEquals("列表", serviceRepository.getByKey("get_rc_list").getName());
		// The normal document imports two services: the return value minus 1 must equal 1.
		assertEquals(1, service.importFromNormalSwagger(swagger("normal.json", null)) - 1);
	}

	/**
	 * Saves a link of the given type from sourceId to each target service id. Failures propagate,
	 * which the assertThrows calls rely on.
	 */
	private EventVo events(String type, String sourceId, String... serviceIds) {
		EventVo vo = new EventVo();
		vo.setType(type);
		vo.setSourceId(sourceId);
		vo.setServiceIds(serviceIds);
		event.save(vo);
		return vo;
	}

	@Test
	void eventsAreSavedSortedAndSwitched() {
		ServicePo source = create("0");
		ServicePo a = create("0");
		ServicePo b = create("0");
		events(ServiceEventEnum.BEFORE.getCode(), source.getId(), a.getId(), b.getId());
		// A service cannot be an event of itself, which gives state ERROR_SERVICE_UNADD_OWN_EVENT.
		BaseException e = assertThrows(BaseException.class, () -> events("before", source.getId(), source.getId()));
		assertEquals(StateEnum.ERROR_SERVICE_UNADD_OWN_EVENT.getCode(), e.getState());
		// a is already linked to source as a before event, so adding it as an after event is also
		// refused. Duplicates are therefore checked per source and target whatever the type.
		e = assertThrows(BaseException.class, () -> events("after", source.getId(), a.getId()));
		assertEquals(StateEnum.ERROR_SERVICE_EVENT_ALREADY_EXISTS.getCode(), e.getState());
		List<EventPo> list = eventRepository.findBySourceId(source.getId());
		// The links come back in save order, a then b, each carrying its target service's name.
		assertEquals(List.of(a.getName(), b.getName()), list.stream().map(EventPo::getServiceName).collect(Collectors.toList()));
		// saveSort takes link ids in the new order. After swapping, b comes first when read by the
		// source's key and type.
		event.saveSort(new String[] { list.get(1).getId(), list.get(0).getId() });
		assertEquals(b.getId(), eventRepository.findByServiceKey(source.getKey(), "before").get(0).getServiceId());
		EventPo first = list.get(0);
		first.setEnabled("N");
		event.changeEnabled(first);
		first.setIgnoreException("Y");
		// changeEnabled and changeIgnoreException each persist their own flag, and both values are
		// read back below.
		event.changeIgnoreException(first);
		EventPo read = eventRepository.get(first.getId());
		assertEquals("N", read.getEnabled());
		assertEquals("Y", read.getIgnoreException());
		// findByServiceId looks up links by their target, so a is found in exactly one link.
		assertEquals(1, eventRepository.findByServiceId(a.getId()).size());
	}

	@Test
	void callChainsFollowEnabledEvents() {
		ServicePo source = create("0");
		ServicePo before = create("0");
		ServicePo beforeOfBefore = create("0");
		ServicePo after = create("0");
		events("before", source.getId(), before.getId());
		events("before", before.getId(), beforeOfBefore.getId());
		events("after", source.getId(), after.getId());
		// Before the flag is enabled, the before chain stops at the direct before service.
		assertEquals(1, serviceRepository.findBeforeServices(source.getId()).size());
		EventPo link = eventRepository.findBySourceId(source.getId(), "before").get(0);
		// Enabling before-events on the source-to-before link makes the chain also follow before's
		// own before events.
		link.setEnabledBeforeEvent("Y");
		event.changeEnabledBeforeEvent(link);
		List<List<ServicePo>> chain = serviceRepository.findBeforeServices(source.getId());
		// The chain lists levels outermost first: beforeOfBefore at index 0, then before at index
		// 1.
		assertEquals(beforeOfBefore.getId(), chain.get(0).get(0).getId());
		assertEquals(before.getId(), chain.get(1).get(0).getId());
		assertEquals(after.getId(), serviceRepository.findAfterServices(source.getId()).get(0).get(0).getId());
	}
}
