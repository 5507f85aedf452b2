/*
 * Converts lists of objects to XML and back with XStream, mapping element names to classes through
 * the alias map the caller passes in. Both directions build a new XStream, apply default security
 * and the allowed types before adding aliases, and register a map property converter. toXml puts
 * an XML declaration in front of the output. toVos also allows each aliased class, so those types
 * can be read back.
 */
package com.lc.ibps.common.ds.util;

import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.core.util.xstream.MapPropertyConverter;
import com.lc.ibps.base.datasource.config.entity.DataSourceVo;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.reflection.PureJavaReflectionProvider;
import com.thoughtworks.xstream.core.ClassLoaderReference;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.thoughtworks.xstream.mapper.DefaultMapper;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DataSourceXmlUtil {
	
	/**
	 * Declaration header put in front of every string toXml returns.
	 */
	private static  String TOP = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";

	// 定义明确的类型
	private static final Class<?>[] TYPES =
	        new Class<?>[]{DataSourceVo.class}; // 要允许的对象实体类，可以允许多个，这里只有一个
	
	public static String toXml(List<?> objects, Map<String, Class> map) {
		XStream xStream = new XStream(new DomDriver());
		XStream.setupDefaultSecurity(xStream); // 要在allowTypes之前
		xStream.allowTypes(TYPES); // 允许的类型首先要设置,不然下面转也没用

		// Each key becomes an element name for its class; an empty map adds no aliases and a null
		// map fails on keySet.
		Iterator<String> iterator = map.keySet().iterator();
		while (iterator.hasNext()) {
			String key = iterator.next();
			xStream.alias(key, map.get(key));
		}

		ClassLoaderReference ref = new ClassLoaderReference(XStream.class.getClassLoader());
		xStream.registerConverter(new MapPropertyConverter(new DefaultMapper(ref)));
		
		String xml = xStream.toXML(objects);
		return StringUtil.build(TOP, xml);
	}
	
	/**
	 *
	 * 根据XML转换成对应的vos
	 *
	 */
	public static List<?> toVos(String xml, Map<String, Class> map) {
		XStream xStream = new XStream(new PureJavaReflectionProvider());
		XStream.setupDefaultSecurity(xStream); // 要在allowTypes之前
		xStream.allowTypes(TYPES); // 允许的类型首先要设置,不然下面转也没用

		Iterator<String> iterator = map.keySet().iterator();
		while (iterator.hasNext()) {
			String key = iterator.next();
			xStream.alias(key, map.get(key));
			// XStream's type permissions only govern reading, so each aliased class must be
			// allowed here or it is rejected, even though toXml never needs this.
			xStream.allowTypes(new Class[]{map.get(key)});
		}

		ClassLoaderReference ref = new ClassLoaderReference(XStream.class.getClassLoader());
		xStream.registerConverter(new MapPropertyConverter(new DefaultMapper(ref)));
		// The cast assumes the XML root is a list, as toXml writes it; any other root type throws
		// ClassCastException.
		return (List<?>) xStream.fromXML(xml);
	}
}
