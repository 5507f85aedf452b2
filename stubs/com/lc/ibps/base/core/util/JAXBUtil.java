/*
 * Stand-in for the IBPS framework's JAXBUtil (ibps-base-core), written from its callers in this project (resource,
 * app-resource and dictionary import/export): turns JAXB-annotated objects into XML text and back, through the
 * JAXB runtime.
 */
package com.lc.ibps.base.core.util;

import java.io.StringReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

/**
 * JAXB 工具
 */
public class JAXBUtil {

	/**
	 * 对象转为XML（UTF-8，格式化）
	 */
	public static String marshall(Object object, Class<?>... classes) throws JAXBException {
		Marshaller marshaller = JAXBContext.newInstance(classes).createMarshaller();
		marshaller.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
		marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
		StringWriter writer = new StringWriter();
		marshaller.marshal(object, writer);
		return writer.toString();
	}

	/**
	 * XML转为对象
	 */
	public static Object unmarshall(String xml, Class<?>... classes) throws UnsupportedEncodingException, JAXBException {
		return JAXBContext.newInstance(classes).createUnmarshaller().unmarshal(new StringReader(xml));
	}
}
