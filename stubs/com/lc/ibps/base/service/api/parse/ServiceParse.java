/*
 * Stand-in for the IBPS framework's ServiceParse (ibps-base-service), written from its callers in this
 * project: reads a WSDL with wsdl4j and lists, per service, port and operation, the fields of the input and
 * output parts as Java type names (from the XML schema of the WSDL's types).
 */
package com.lc.ibps.base.service.api.parse;

import com.lc.ibps.base.service.model.impl.DefaultWebserviceBean;
import com.lc.ibps.base.service.ws.model.SoapBindingInfo;
import com.lc.ibps.base.service.ws.model.SoapBindingOperationInfo;
import com.lc.ibps.base.service.ws.model.SoapParamInfo;
import com.lc.ibps.base.service.ws.model.SoapService;
import com.lc.ibps.base.service.ws.model.SoapServiceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.wsdl.BindingOperation;
import javax.wsdl.Definition;
import javax.wsdl.Message;
import javax.wsdl.Part;
import javax.wsdl.Port;
import javax.wsdl.Service;
import javax.wsdl.WSDLException;
import javax.wsdl.extensions.schema.Schema;
import javax.wsdl.factory.WSDLFactory;
import javax.wsdl.xml.WSDLReader;

import org.springframework.stereotype.Component;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * WSDL 解析
 */
@Component
public class ServiceParse {

	/**
	 * 解析 WSDL 地址
	 */
	@SuppressWarnings("unchecked")
	public DefaultWebserviceBean parse(String target) {
		Definition definition;
		try {
			WSDLReader reader = WSDLFactory.newInstance().newWSDLReader();
			reader.setFeature("javax.wsdl.verbose", false);
			definition = reader.readWSDL(target);
		} catch (WSDLException e) {
			throw new IllegalArgumentException(e.getMessage(), e);
		}
		Map<String, Element> schema = readSchema(definition);
		List<SoapServiceInfo> services = new ArrayList<SoapServiceInfo>();
		for (Service service : (Iterable<Service>) definition.getAllServices().values()) {
			List<SoapBindingInfo> bindings = new ArrayList<SoapBindingInfo>();
			for (Port port : (Iterable<Port>) service.getPorts().values()) {
				List<SoapBindingOperationInfo> operations = new ArrayList<SoapBindingOperationInfo>();
				for (BindingOperation operation : (List<BindingOperation>) port.getBinding().getBindingOperations()) {
					operations.add(new SoapBindingOperationInfo(definition.getTargetNamespace(), operation.getName(),
							params(operation.getOperation().getInput() == null ? null : operation.getOperation().getInput().getMessage(), schema),
							params(operation.getOperation().getOutput() == null ? null : operation.getOperation().getOutput().getMessage(), schema)));
				}
				bindings.add(new SoapBindingInfo(operations));
			}
			services.add(new SoapServiceInfo(bindings));
		}
		return new DefaultWebserviceBean(target, new SoapService(services));
	}

	/**
	 * 顶层 element 与 complexType，键为 "element:名称"、"complexType:名称"
	 */
	private Map<String, Element> readSchema(Definition definition) {
		Map<String, Element> schema = new HashMap<String, Element>();
		if (definition.getTypes() == null) {
			return schema;
		}
		for (Object extension : definition.getTypes().getExtensibilityElements()) {
			if (extension instanceof Schema) {
				for (Element child : children(((Schema) extension).getElement())) {
					schema.put(localName(child) + ":" + child.getAttribute("name"), child);
				}
			}
		}
		return schema;
	}

	@SuppressWarnings("unchecked")
	private List<SoapParamInfo> params(Message message, Map<String, Element> schema) {
		List<SoapParamInfo> params = new ArrayList<SoapParamInfo>();
		if (message == null) {
			return params;
		}
		for (Part part : (Iterable<Part>) message.getOrderedParts(null)) {
			Map<String, Object> structure = new LinkedHashMap<String, Object>();
			if (part.getElementName() != null) {
				structure = structure(schema.get("element:" + part.getElementName().getLocalPart()), schema);
			} else if (part.getTypeName() != null) {
				structure.put(part.getName(), type(part.getTypeName().getLocalPart(), null, schema));
			}
			params.add(new SoapParamInfo(structure));
		}
		return params;
	}

	/**
	 * element 的字段：名称 → Java 类型名或结构
	 */
	@SuppressWarnings("unchecked")
	private Map<String, Object> structure(Element element, Map<String, Element> schema) {
		Map<String, Object> fields = new LinkedHashMap<String, Object>();
		if (element != null) {
			Object type = type(element.getAttribute("type").replaceAll(".*:", ""), element, schema);
			if (type instanceof Map) {
				return (Map<String, Object>) type;
			}
			fields.put(element.getAttribute("name"), type);
		}
		return fields;
	}

	private void fields(Element container, Map<String, Object> fields, Map<String, Element> schema) {
		for (Element child : children(container)) {
			String name = localName(child);
			if ("element".equals(name)) {
				if (child.hasAttribute("ref")) {
					child = schema.get("element:" + child.getAttribute("ref").replaceAll(".*:", ""));
				}
				Object value = type(child.getAttribute("type").replaceAll(".*:", ""), child, schema);
				if ("unbounded".equals(child.getAttribute("maxOccurs"))) {
					Map<String, Object> list = new LinkedHashMap<String, Object>();
					list.put("_raw", "java.util.List");
					list.put("_actual", value instanceof Map ? value : Map.of(child.getAttribute("name"), value));
					value = list;
				}
				fields.put(child.getAttribute("name"), value);
			} else if (!"complexType".equals(name) && !"simpleType".equals(name)) {
				fields(child, fields, schema);
			}
		}
	}

	private Object type(String type, Element element, Map<String, Element> schema) {
		Element complexType = element == null ? null : child(element, "complexType");
		if (complexType == null) {
			complexType = schema.get("complexType:" + type);
		}
		if (complexType != null) {
			Map<String, Object> fields = new LinkedHashMap<String, Object>();
			fields(complexType, fields, schema);
			return fields;
		}
		switch (type) {
		case "int": case "integer": case "short":
			return "java.lang.Integer";
		case "long":
			return "java.lang.Long";
		case "double": case "float": case "decimal":
			return "java.lang.Double";
		case "boolean":
			return "java.lang.Boolean";
		case "date": case "dateTime": case "time":
			return "java.util.Date";
		default:
			return "java.lang.String";
		}
	}

	private static String localName(Node node) {
		return node.getLocalName() != null ? node.getLocalName() : node.getNodeName().replaceAll(".*:", "");
	}

	private static Element child(Element element, String name) {
		for (Element child : children(element)) {
			if (name.equals(localName(child))) {
				return child;
			}
		}
		return null;
	}

	private static List<Element> children(Element element) {
		List<Element> list = new ArrayList<Element>();
		for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element) {
				list.add((Element) node);
			}
		}
		return list;
	}
}
