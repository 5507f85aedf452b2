/*
 * JAXB binding for one dict element of a dictionary import file. With field access, key, name and
 * sn are read from attributes, and nested dict elements fill dicts, giving an item tree of any
 * depth. There are only getters, so instances come from unmarshalling.
 */
package com.lc.ibps.common.cat.persistence.model;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * <pre>
 * 描述：字典导入文件中的字典项：&lt;dict key="" name="" sn=""&gt;，下级项为嵌套的 dict
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class DictXml {

	@XmlAttribute
	private String key;
	@XmlAttribute
	private String name;
	@XmlAttribute
	private Integer sn;
	@XmlElement(name = "dict")
	private List<DictXml> dicts;

	public String getKey() {
		return key;
	}

	public String getName() {
		return name;
	}

	public Integer getSn() {
		return sn;
	}

	public List<DictXml> getDicts() {
		return dicts;
	}
}
