/*
 * Stand-in for the IBPS framework's Dom4jUtil (ibps-base-core), written from its callers in this project:
 * writes an XML text to a file, indented, and reads an XML stream, through dom4j.
 */
package com.lc.ibps.base.core.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.io.SAXReader;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

/**
 * dom4j 工具
 */
public class Dom4jUtil {

	/**
	 * 读取XML流，格式有误时抛出 IllegalArgumentException
	 */
	public static Document loadXml(InputStream is) {
		try {
			return new SAXReader().read(is);
		} catch (DocumentException e) {
			throw new IllegalArgumentException(e.getMessage(), e);
		}
	}

	public static void write(String xml, String fileName) throws Exception {
		File file = new File(fileName);
		file.getAbsoluteFile().getParentFile().mkdirs();
		OutputFormat format = OutputFormat.createPrettyPrint();
		format.setEncoding("UTF-8");
		try (OutputStream out = new FileOutputStream(file)) {
			XMLWriter writer = new XMLWriter(out, format);
			writer.write(DocumentHelper.parseText(xml));
			writer.flush();
		}
	}
}
