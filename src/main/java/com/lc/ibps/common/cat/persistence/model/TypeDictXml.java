/*
 * JAXB root binding for a dictionary import file. A typeDict element carries its type attributes
 * and an owner account, and may nest further typeDict elements as well as dict items. One file can
 * therefore describe a type tree together with each type's item tree. A node whose getTypeKey is
 * empty is only a container grouping child types, not a type itself.
 */
package com.lc.ibps.common.cat.persistence.model;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * <pre>
 * 描述：字典导入文件的字典类型：&lt;typeDict typeKey="" categoryKey="" name="" struType="" sn="" owner="账号"&gt;，
 * 内含下级类型（typeDict）与字典项（dict）；无 typeKey 的根只是下级类型的容器
 * </pre>
 */
@XmlRootElement(name = "typeDict")
@XmlAccessorType(XmlAccessType.FIELD)
public class TypeDictXml {

	@XmlAttribute
	private String typeKey;
	@XmlAttribute
	private String categoryKey;
	@XmlAttribute
	private String name;
	@XmlAttribute
	private String struType;
	@XmlAttribute
	private Integer sn;
	@XmlAttribute
	private String owner;
	@XmlElement(name = "typeDict")
	private List<TypeDictXml> typeDicts;
	@XmlElement(name = "dict")
	private List<DictXml> dicts;

	public String getTypeKey() {
		return typeKey;
	}

	public String getCategoryKey() {
		return categoryKey;
	}

	public String getName() {
		return name;
	}

	public String getStruType() {
		return struType;
	}

	public Integer getSn() {
		return sn;
	}

	public String getOwner() {
		return owner;
	}

	public List<TypeDictXml> getTypeDicts() {
		return typeDicts;
	}

	public List<DictXml> getDicts() {
		return dicts;
	}
}
