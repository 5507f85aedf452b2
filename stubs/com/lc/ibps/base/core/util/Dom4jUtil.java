/*
 * Stand-in for the IBPS framework's Dom4jUtil (ibps-base-core), written from its callers in this project:
 * writes an XML text to a file, indented, through dom4j.
 */
package com.lc.ibps.base.core.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.dom4j.DocumentHelper;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

/**
 * dom4j 工具
 */
public class Dom4jUtil {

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
