/*
 * Stand-in for the IBPS framework's FreemarkerEngine (ibps-base-core), written from its callers in this project
 * (DesktopColumnRepositoryImpl): renders a template given as a string with a model, handed on to FreeMarker.
 */
package com.lc.ibps.base.core.engine.freemarker;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Map;

import org.springframework.stereotype.Component;

import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateException;

/**
 * FreeMarker 模板引擎
 */
@Component
public class FreemarkerEngine {

	private final Configuration configuration = new Configuration(Configuration.VERSION_2_3_31);

	public FreemarkerEngine() {
		configuration.setDefaultEncoding("UTF-8");
	}

	/**
	 * 以字符串模板和数据生成文本
	 */
	public String parseByStringTemplate(String templateSource, Map<String, Object> model) throws IOException, TemplateException {
		Template template = new Template("string", templateSource, configuration);
		StringWriter writer = new StringWriter();
		template.process(model, writer);
		return writer.toString();
	}
}
